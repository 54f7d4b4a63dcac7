/*
 * Turns block-editor labels into the values the command formatter expects and then hands the work
 * to one shared CommandImpl. getLedStr maps a side label to an index string, and getBeepStr maps a
 * note name to a frequency string, before forwarding the other arguments unchanged. A label that
 * no branch matches becomes an empty string, and that empty string is still passed on into the
 * command text.
 */
package com.alronia.android.blespp.blockly.command;

public class CommandH5Delegate implements CommandInterface {
    /**
     * Created on the first INSTANCE() call and returned by every later call; the constructor is
     * private, so this is the only instance.
     */
    private static CommandH5Delegate delegate;
    /**
     * Builds the final text once the labels have been mapped.
     */
    private CommandImpl impl = new CommandImpl();

    private CommandH5Delegate() {}

    public static CommandH5Delegate INSTANCE() {
        if (delegate == null) {
            delegate = new CommandH5Delegate();
        }
        return delegate;
    }

    /**
     * Only the index is mapped, so red, green and blue reach the formatter exactly as given.
     */
    @Override
    public String getLedStr(String index, String red, String green, String blue) {
        String indexTarget = getTargetIndex(index);
        return impl.getLedStr(indexTarget, red, green, blue);
    }

    @Override
    public String getBeepStr(String freq, String rhythm) {
        String targetFreq = getTargetFreq(freq);
        return impl.getBeepStr(targetFreq, rhythm);
    }

    /**
     * The labels must match exactly: "全部" gives "3", "左" gives "0" and "右" gives "1". A null label
     * throws NullPointerException at the first equals call.
     */
    private String getTargetIndex(String index) {
        if (index.equals("全部")) {
            return "3";
        } else if (index.equals("左")) {
            return "0";
        } else if (index.equals("右")) {
            return "1";
        }
        // Any other label, including an index already given as a number such as "0", falls through
        // to here.
        return "";
    }

    /**
     * Maps note names C2 to C5 to whole numbers that match equal-tempered pitches in hertz with
     * the fraction dropped, so C4 (about 261.63) gives "261" and A4 gives "440". Sharps and notes
     * outside this range are not matched.
     */
    private String getTargetFreq(String freq) {
        if (freq.equals("C2")) {
            return "65";
        } else if (freq.equals("D2")) {
            return "73";
        } else if (freq.equals("E2")) {
            return "82";
        } else if (freq.equals("F2")) {
            return "87";
        } else if (freq.equals("G2")) {
            return "97";
        } else if (freq.equals("A2")) {
            return "110";
        } else if (freq.equals("B2")) {
            return "123";
        } else if (freq.equals("C3")) {
            return "130";
        } else if (freq.equals("D3")) {
            return "146";
        } else if (freq.equals("E3")) {
            return "164";
        } else if (freq.equals("F3")) {
            return "174";
        } else if (freq.equals("G3")) {
            return "195";
        } else if (freq.equals("A3")) {
            return "220";
        } else if (freq.equals("B3")) {
            return "246";
        } else if (freq.equals("C4")) {
            return "261";
        } else if (freq.equals("D4")) {
            return "293";
        } else if (freq.equals("E4")) {
            return "329";
        } else if (freq.equals("F4")) {
            return "349";
        } else if (freq.equals("G4")) {
            return "391";
        } else if (freq.equals("A4")) {
            return "440";
        } else if (freq.equals("B4")) {
            return "493";
        } else if (freq.equals("C5")) {
            return "523";
        }
        // An unmatched name yields an empty string, so "C6" produces "setBeep(, rhythm)".
        return "";
    }
}
