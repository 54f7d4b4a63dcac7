package com.alronia.android.blespp.blockly;

import com.alronia.android.blespp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BlocklyUtils {

    /**
     * 去掉非十六进制的字符(ascii非16进制)
     */
    public static String getHexString(String originStr) {
        // Keeps only hex digits, then drops a trailing odd digit so the result pairs into bytes.
        // For example, "a1 b" becomes "a1".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < originStr.length(); i++) {
            char c = originStr.charAt(i);
            if (('0' <= c && c <= '9') || ('a' <= c && c <= 'f') || ('A' <= c && c <= 'F')) {
                sb.append(c);
            }
        }
        if (sb.length() % 2 != 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转byte数组
     */

    public static byte[] stringToBytes(String value) {
        // With odd length the last character is ignored. A pair that fails to parse leaves that
        // byte as 0, and the loop continues.
        byte[] bytes = new byte[value.length() / 2];

        for (int i = 0; i < bytes.length; i++) {
            try {
                bytes[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }

        return bytes;
    }

    /**
     * 字节按ASCII转为文本
     */
    public static String asciiToString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is cast straight to char, so only values 0x00 to 0x7F come out as their
            // ASCII text.
            stringBuilder.append((char) bytes[i]);
        }
        return stringBuilder.toString();
    }

    /**
     * 字符串切割，分段末尾为反斜杠时多取一位，避免拆开转义符
     *
     * @param text             原始字符串
     * @param allowMaxTextSize 每段的长度
     */

    public static List<String> stringSplit(String text, int allowMaxTextSize) {
        // 第一次分割的起始位置
        int startPos = 0;
        // 第一次分割的终点位置
        int endPos = allowMaxTextSize;
        // 需要分割的总长度
        int showLine = text.length();
        // Empty text gives no chunk.
        boolean isComplete = showLine > 0;
        List<String> subs = new ArrayList<>();
        String endStr;
        // 分割判断的循环
        while (isComplete) {
            // The last chunk is cut at the text end and ends the loop.
            if (endPos >= showLine) {
                endPos = showLine;
                isComplete = false;
            }
            endStr = text.substring(endPos - 1, endPos);
            if ("\\".equals(endStr) && endPos < showLine) {
                // A chunk ending in a backslash takes one more char so an escape pair is not
                // split. With size 3, "ab\cd" splits into "ab\c" and "d". The last chunk has no
                // more to take.
                endPos = endPos + 1;
            }
            subs.add(text.substring(startPos, endPos));
            startPos = endPos;
            endPos = endPos + allowMaxTextSize;
        }
        return subs;
    }

    /**
     * Escapes the program for f.write('...'): backslashes and quotes, so the file gets the program
     * as it is, and real newlines as the two characters backslash and n, so each f.write call
     * stays on one line. Backslashes go first, so the added ones are not doubled.
     */
    private static String escape(String code) {
        return code.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n");
    }

    /**
     * 正式发送
     * 1. import kq
     * 2. kq.alloff()
     * 3. f=open('main.py', 'w')
     * 4. f.write('...') 分段写入代码
     * 5. f.close()
     * 6. kq.reload('main')
     */
    public static String getSendStr(String doSendStr) {
        // The code is sent in chunks of about 1000 chars.
        List<String> sendOrigin = BlocklyUtils.stringSplit(escape(doSendStr), 1000);
        StringBuilder sb = new StringBuilder();
        sb.append("030a");
        sb.append(Utils.addPostfixTo16("import kq"));
        sb.append(Utils.addPostfixTo16("kq.alloff()"));
        sb.append(Utils.addPostfixTo16("f=open('main.py', 'w')"));
        for (int i = 0; i < sendOrigin.size(); i++) {
            sb.append(Utils.addPostfixTo16("f.write('" + sendOrigin.get(i) + "')"));
        }
        // The file is closed before kq.reload, so the reload sees the complete written file.
        sb.append(Utils.addPostfixTo16("f.close()"));
        sb.append(Utils.addPostfixTo16("kq.reload('main')"));
        return sb.toString();
    }


    /**
     * 测试发送
     * 1. import kq
     * 2. kq.alloff()
     * 3. f=open('debug.py', 'w')
     * 4. f.write('kq.wse(0.5)\n')，再分段写入代码
     * 5. f.close()
     * 6. kq.reload('debug')
     */
    public static String getDebugSendStr(String doSendStr) {
        List<String> sendOrigin = BlocklyUtils.stringSplit(escape(doSendStr), 1000);
        StringBuilder sb = new StringBuilder();
        sb.append("030a");
        sb.append(Utils.addPostfixTo16("import kq"));
        sb.append(Utils.addPostfixTo16("kq.alloff()"));
        sb.append(Utils.addPostfixTo16("f=open('debug.py', 'w')"));
        // The newline is escaped as in the chunks, so every character gives two hex digits.
        sb.append(Utils.addPostfixTo16("f.write('kq.wse(0.5)\\n')"));
        for (int i = 0; i < sendOrigin.size(); i++) {
            sb.append(Utils.addPostfixTo16("f.write('" + sendOrigin.get(i) + "')"));
        }
        sb.append(Utils.addPostfixTo16("f.close()"));
        sb.append(Utils.addPostfixTo16("kq.reload('debug')"));
        return sb.toString();
    }

}
