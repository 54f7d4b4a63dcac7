/*
 * Static helpers used across the app: hex and ASCII conversion of text, truncating and writing a
 * local data file, mapping mode and plan keys to display names, ids and positions, number parsing
 * and rounding, and string storage in a private SharedPreferences file named "data". It also holds
 * process-wide mutable state in childItem and registerResp, server path constants, and four
 * questionnaire definitions written as JSON-like strings. The methods do not call each other,
 * apart from addPostfixTo16 calling strTo16 and operationFile calling saveToFile. The mode and
 * plan lookups stay consistent only because they share the MODE_ and PLAN_TYPE_ constants as case
 * labels. To start an appended data file empty, call operationFile before any saveToFile call with
 * append set to true.
 */
package com.alronia.android.blespp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;

import com.alronia.android.blespp.resp.BaseResp;
import com.alronia.android.blespp.resp.RegisterResp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every member is static, so the two mutable fields below are shared by all callers in the
 * process.
 */
public class Utils {
    /**
     * Arrays.asList gives a fixed-size outer list of exactly three ArrayLists. set works on it,
     * but add or remove on the outer list throws UnsupportedOperationException. The inner lists
     * can grow freely.
     */
    public static List<ArrayList<String>> childItem = Arrays.asList(new ArrayList<>(),
            new ArrayList<>(),
            new ArrayList<>());

    /**
     * Null until some caller assigns it, so readers have to handle null.
     */
    public static RegisterResp registerResp;

    /**
     * Only the MODE_n and PLAN_TYPE_n values act as case labels in the switches below. Changing
     * one of those values changes which input those methods recognise.
     */
    public final static String LOGIN_DATA = "login_data";
    public final static String PWD = "pwd";
    public final static String MODE_TYPE = "mode_type";
    public final static String PLAN_TYPE = "plan_type";
    public final static String PLAN_TYPE_1 = "plan_type_1";
    public final static String PLAN_TYPE_2 = "plan_type_2";
    public final static String PLAN_TYPE_3 = "plan_type_3";
    public final static String MODE_1 = "mode_1";
    public final static String MODE_2 = "mode_2";
    public final static String MODE_3 = "mode_3";
    public final static String MODE_4 = "mode_4";
    public final static String MODE_5 = "mode_5";
    public final static String MODE_6 = "mode_6";
    public final static String MODE_7 = "mode_7";
    public final static String MODE_8 = "mode_8";
    public final static String MODE_9 = "mode_9";
    public final static String MODE_10 = "mode_10";
    public final static String MODE_11 = "mode_11";
    public final static String MODE_12 = "mode_12";
    public final static String TYPE_POSITION = "type_position";
    public final static String CHILD_POSITION = "child_position";


    /**
     * 将字符串逐个字符转换为16进制并拼接
     */
    public static String strTo16(String s) {
        // Each char becomes its code in lowercase hex with no zero padding, so the width varies:
        // "A" gives "41", a tab gives "9", and a CJK character gives four digits. An empty string
        // returns "".
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            // charAt yields a UTF-16 code unit, so a character outside the BMP is emitted as two
            // hex groups, one for each surrogate.
            int ch = s.charAt(i);
            str = str + Integer.toHexString(ch);
        }
        return str;
    }

    /**
     * 将字符串转换为16进制并追加回车换行(0d0a)
     */
    public static String addPostfixTo16(String s) {
        // Example: "AT" gives "4154" from strTo16, then "41540d0a".
        return strTo16(s) + "0d0a";
    }

    /**
     * 将字节数组逐个按ASCII转换成字符串
     */
    public static String asciiToString(byte[] value) {
        // The output has one char per input byte. An empty array returns "".
        char[] chars = new char[value.length];
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            // Casting a signed byte to char sign-extends it. 0x41 gives 'A', but 0xC8 (-56) gives
            // U+FFC8, not U+00C8.
            chars[i] = (char) value[i];
            sb.append(chars[i]);

        }
        return sb.toString();
    }

    /**
     * 创建文件并且清空原有的内容
     *
     * @return 创建完毕的文件，无存储权限时为null
     */
    public static File operationFile(Activity activity) {
        // Stays null when FileUtils.checkStoragePermissions returns false, so callers must check
        // for null before writing.
        File destFile = null;
        if (FileUtils.checkStoragePermissions(activity)) {
            //创建文件
            destFile = FileUtils.makeFilePath(FileUtils.saveDir, "hsbluetoothdata.txt");
            //清空原有内容
            saveToFile(destFile, new byte[]{}, false);
        }
        // Writing an empty array with append false truncates any earlier content, leaving a
        // zero-length file.
        return destFile;
    }

    /**
     * @param append   文件写入方式，true-以追加方式，false-覆盖
     */
    public static void saveToFile(File filePath, byte[] content, boolean append) {
        FileOutputStream fos;
        try {
            // With append false the stream starts at length zero. With true, the bytes go after
            // the existing content.
            fos = new FileOutputStream(filePath, append);
            //将字节写入文件中
            fos.write(content);
            //关闭文件输出流
            fos.close();
        } catch (FileNotFoundException e) {
            // Errors are only printed, so the caller gets no sign that the write failed.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a MODE_n key to its display name. Any other key returns "", and a null key throws
     * NullPointerException because a string switch calls hashCode.
     */
    public static String getModeName(String type) {
        switch (type) {
            case MODE_1:
                return "项目一";
            case MODE_2:
                return "仰卧位直腿抬高";
            case MODE_3:
                return "侧卧位直腿抬高（一）";
            case MODE_4:
                return "侧卧位直腿抬高（二）";
            case MODE_5:
                return "终末伸膝训练";
            case MODE_6:
                return "屈肌群等长训练";
            case MODE_7:
                return "屈肌群等张训练";
            case MODE_8:
                return "项目八";
            case MODE_9:
                return "坐位伸膝";
            case MODE_10:
                return "立位屈膝";
            case MODE_11:
                return "靠墙静蹲";
            case MODE_12:
                return "立位提踵";
            default:
                return "";

        }
    }

    /**
     * Maps a MODE_n key to the number string n, so MODE_10 gives "10". Unknown keys give "" and
     * null throws NullPointerException.
     */
    public static String getModeId(String type) {
        switch (type) {
            case MODE_1:
                return "1";
            case MODE_2:
                return "2";
            case MODE_3:
                return "3";
            case MODE_4:
                return "4";
            case MODE_5:
                return "5";
            case MODE_6:
                return "6";
            case MODE_7:
                return "7";
            case MODE_8:
                return "8";
            case MODE_9:
                return "9";
            case MODE_10:
                return "10";
            case MODE_11:
                return "11";
            case MODE_12:
                return "12";
            default:
                return "";

        }

    }
    /**
     * Inverse of getModeId: "5" gives the key "mode_5", not the display name, which getModeName
     * then supplies. Only exact matches count, so "05" or " 5" give "".
     */
    public static String getModeNameById(String id) {
        switch (id) {
            case "1":
                return MODE_1;
            case "2":
                return MODE_2;
            case "3":
                return MODE_3;
            case "4":
                return MODE_4;
            case "5":
                return MODE_5;
            case "6":
                return MODE_6;
            case "7":
                return MODE_7;
            case "8":
                return MODE_8;
            case "9":
                return MODE_9;
            case "10":
                return MODE_10;
            case "11":
                return MODE_11;
            case "12":
                return MODE_12;
            default:
                return "";

        }
    }


    /**
     * Display name for the three plan keys. Anything else gives "", and null throws
     * NullPointerException.
     */
    public static String getPlanName(String type) {
        switch (type) {
            case PLAN_TYPE_1:
                return "计划一";
            case PLAN_TYPE_2:
                return "计划二";
            case PLAN_TYPE_3:
                return "计划三";
            default:
                return "";

        }
    }


    /**
     * Zero-based position of the plan key, 0 to 2. -1 marks an unrecognised key.
     */
    public static int getPlanPosition(String type) {
        switch (type) {
            case PLAN_TYPE_1:
                return 0;
            case PLAN_TYPE_2:
                return 1;
            case PLAN_TYPE_3:
                return 2;
            default:
                return -1;

        }
    }

    /*
    是否为空
     */
    public static boolean checkEditEmpty(EditText et) {

        // TextUtils.isEmpty only checks for length zero, so a field holding just spaces counts as
        // not empty.
        return TextUtils.isEmpty(et.getText().toString());

    }

    /**
     * Returns null for null, empty or unparseable input, so callers must null-check before
     * unboxing.
     */
    public static Double toDouble(String s) {

        Double d = null;
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            // Double.valueOf trims surrounding whitespace and accepts forms such as "1e3" (1000.0)
            // and "NaN". Any parse failure is caught and leaves d null.
            d = Double.valueOf(s);
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * A null argument throws IllegalArgumentException, because DecimalFormat only formats Number
     * objects.
     */
    public static String formatDouble(Double d) {
        // The pattern keeps one leading zero, so 0.5 formats as "0.50" and 3.14159 as "3.14".
        // The default rounding is HALF_EVEN, so 0.125 gives "0.12". The decimal separator follows
        // the default locale, so some locales print "3,14".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);
    }

    public static boolean parseData(BaseResp resp) {
        // Only status 200 counts as success. Every other code returns false, and a null resp
        // throws NullPointerException.
        if (resp.getCode() == 200) {
            return true;

        } else {
            return false;
        }
    }

    public static void saveData(Context context, String str, String val) {
        // saveData and getData both use the file "data" in private mode, so keys are shared
        // between them and with any other user of that file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // 存入数据
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(str, val);
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getData call right after sees the new value.
        editor.apply();
    }

    public static String getData(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);

        // A missing key returns "", the same result as a stored empty string.
        return sharedPreferences.getString(str, "");
    }

    /**
     * 四舍五入保留3位小数
     */
    public static Double getDouble3(Double originD) {
        // BigDecimal.valueOf takes the number as written, so a trailing 5 in the fourth decimal
        // rounds up: 1.0005 gives 1.001 and 1.23456 gives 1.235. A null argument throws
        // NullPointerException on unboxing.
        return BigDecimal.valueOf(originD.doubleValue()).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * baseUrl has no trailing slash and every path below starts with one, so plain concatenation
     * gives a single separator. The JVM system property "baseUrl" points it at another server.
     */
    public final static String baseUrl = System.getProperty("baseUrl", "https://www.healthapp.example/healthy");
    /**
     * These paths are compile-time constants, so javac copies their values into the classes that
     * use them. baseUrl is read from a system property when this class loads.
     */
    public final static String register = "/android/add";
    public final static String login = "/android/login";
    public final static String uploadFile = "/android/upload";
    public final static String getMessageList = "/android/getMessageList";
    public final static String getMessageListBySn = "/android/getMessageListBySn";
    public final static String getEsnList = "/android/getEsnList";
    public final static String deleteMessageById = "/android/deleteMessageById";
    public final static String uploadScore = "/android/uploadUserScore";
    public final static String uploadPlan = "/android/uploadUserPlan";
    public final static String getPlan = "/android/findUserPlanBySn";
    public final static String findUserScoreList = "/android/findUserScoreList";
    public final static String deletePlan = "/android/deleteUserPlanBySn";

    /**
     * Each allQuestions entry has a title and a list of options, each with question text and a
     * score stored as a string. Strings use single quotes, so the parser must accept them. Picking
     * the top score in each of the seven items gives 5+5+5+10+5+10+10 = 50.
     */
    public final static String firstQuestionJson = "{'allQuestions':[{'title':'一.是否跛行', 'questions':[{'question':'无', 'score':'5'}, {'question':'轻度或周期性', 'score':'3'}, {'question':'持续严重', 'score':'0'}]}, {'title':'二.负重行走时疼痛情况', 'questions':[{'question':'完全负重没有疼痛', 'score':'5'}, {'question':'有疼痛', 'score':'3'}, {'question':'严重疼痛无法忍受', 'score':'0'}]},{'title':'三.行走', 'questions':[{'question':'无限制', 'score':'5'}, {'question':'超过200m', 'score':'3'}, {'question':'可行走1-2km', 'score':'2'}, {'question':'无法行走', 'score':'0'}]},{'title':'四.爬楼梯', 'questions':[{'question':'无困难', 'score':'10'}, {'question':'上楼梯轻微疼痛', 'score':'8'}, {'question':'上下楼梯时都疼痛', 'score':'5'}, {'question':'不能爬楼梯', 'score':'0'}]},{'title':'五.下蹲', 'questions':[{'question':'无困难', 'score':'5'}, {'question':'下蹲多时疼痛', 'score':'4'}, {'question':'每次下蹲都出现疼痛', 'score':'3'}, {'question':'下蹲过度时疼痛', 'score':'2'}, {'question':'不能下蹲', 'score':'0'}]},{'title':'六.跑步或者慢跑', 'questions':[{'question':'无困难', 'score':'10'}, {'question':'超过2km出现疼痛', 'score':'8'}, {'question':'开始跑时轻微疼痛', 'score':'6'}, {'question':'严重疼痛', 'score':'3'}, {'question':'不能', 'score':'0'}]},{'title':'七.跳跃', 'questions':[{'question':'无困难', 'score':'10'}, {'question':'有轻微困难', 'score':'7'}, {'question':'持续疼痛', 'score':'2'}, {'question':'不能', 'score':'0'}]}]}";
    /**
     * Seven items, each offering options 0 to 10 whose score equals the label, so totals run from
     * 0 to 70.
     */
    public final static String secondQuestionJson = "{'allQuestions':[{'title':'一.在平坦的地面上行走', 'questions':[{'question':'0', 'score':'0'}, {'question':'1', 'score':'1'}, {'question':'2', 'score':'2'}, {'question':'3', 'score':'3'}, {'question':'4', 'score':'4'}, {'question':'5', 'score':'5'}, {'question':'6', 'score':'6'}, {'question':'7', 'score':'7'}, {'question':'8', 'score':'8'}, {'question':'9', 'score':'9'}, {'question':'10', 'score':'10'}]}, {'title':'二.上楼梯或下楼梯', 'questions':[{'question':'0', 'score':'0'}, {'question':'1', 'score':'1'}, {'question':'2', 'score':'2'}, {'question':'3', 'score':'3'}, {'question':'4', 'score':'4'}, {'question':'5', 'score':'5'}, {'question':'6', 'score':'6'}, {'question':'7', 'score':'7'}, {'question':'8', 'score':'8'}, {'question':'9', 'score':'9'}, {'question':'10', 'score':'10'}]}, {'title':'三.晚上，尤其影响睡眠的疼痛', 'questions':[{'question':'0', 'score':'0'}, {'question':'1', 'score':'1'}, {'question':'2', 'score':'2'}, {'question':'3', 'score':'3'}, {'question':'4', 'score':'4'}, {'question':'5', 'score':'5'}, {'question':'6', 'score':'6'}, {'question':'7', 'score':'7'}, {'question':'8', 'score':'8'}, {'question':'9', 'score':'9'}, {'question':'10', 'score':'10'}]}, {'title':'四.坐着或躺着', 'questions':[{'question':'0', 'score':'0'}, {'question':'1', 'score':'1'}, {'question':'2', 'score':'2'}, {'question':'3', 'score':'3'}, {'question':'4', 'score':'4'}, {'question':'5', 'score':'5'}, {'question':'6', 'score':'6'}, {'question':'7', 'score':'7'}, {'question':'8', 'score':'8'}, {'question':'9', 'score':'9'}, {'question':'10', 'score':'10'}]}, {'title':'五.挺直身体站立', 'questions':[{'question':'0', 'score':'0'}, {'question':'1', 'score':'1'}, {'question':'2', 'score':'2'}, {'question':'3', 'score':'3'}, {'question':'4', 'score':'4'}, {'question':'5', 'score':'5'}, {'question':'6', 'score':'6'}, {'question':'7', 'score':'7'}, {'question':'8', 'score':'8'}, {'question':'9', 'score':'9'}, {'question':'10', 'score':'10'}]}, {'title':'六.早晨起床时僵硬情况有多严重', 'questions':[{'question':'0', 'score':'0'}, {'question':'1', 'score':'1'}, {'question':'2', 'score':'2'}, {'question':'3', 'score':'3'}, {'question':'4', 'score':'4'}, {'question':'5', 'score':'5'}, {'question':'6', 'score':'6'}, {'question':'7', 'score':'7'}, {'question':'8', 'score':'8'}, {'question':'9', 'score':'9'}, {'question':'10', 'score':'10'}]}, {'title':'七.僵硬状况在以后的时间内，坐、卧或休息之后有多严重', 'questions':[{'question':'0', 'score':'0'}, {'question':'1', 'score':'1'}, {'question':'2', 'score':'2'}, {'question':'3', 'score':'3'}, {'question':'4', 'score':'4'}, {'question':'5', 'score':'5'}, {'question':'6', 'score':'6'}, {'question':'7', 'score':'7'}, {'question':'8', 'score':'8'}, {'question':'9', 'score':'9'}, {'question':'10', 'score':'10'}]}]}";
    /**
     * Seven items. Taking the top option in each gives 30+30+22+22+10+10+10 = 134.
     */
    public final static String thirdQuestionJson = "{'allQuestions':[{'title':'一.疼痛', 'questions':[{'question':'任何时候均无疼痛', 'score':'30'}, {'question':'行走时无疼痛', 'score':'15'}, {'question':'行走时轻度疼痛', 'score':'10'}, {'question':'行走时中度疼痛', 'score':'5'}, {'question':'行走时严重疼痛', 'score':'0'}]}, {'title':'二.疼痛', 'questions':[{'question':'任何时候均无疼痛', 'score':'30'}, {'question':'休息时无疼痛', 'score':'15'}, {'question':'休息时轻度疼痛', 'score':'10'}, {'question':'休息时中度疼痛', 'score':'5'}, {'question':'休息时严重疼痛', 'score':'0'}]}, {'title':'三.功能', 'questions':[{'question':'行走站立无限制', 'score':'22'}, {'question':'行走2500～5000米和站立半小时以上', 'score':'10'}, {'question':'行走500～2500米和站立可达半小时', 'score':'8'}, {'question':'行走少于500米', 'score':'4'}, {'question':'不能行走', 'score':'0'}]}, {'title':'四.功能', 'questions':[{'question':'行走站立无限制', 'score':'22'}, {'question':'屋内行走，无需支具', 'score':'5'}, {'question':'屋内行走，需要支具', 'score':'2'}, {'question':'能上楼梯', 'score':'5'}, {'question':'能上楼梯，但需支具', 'score':'2'}]}, {'title':'五.肌力', 'questions':[{'question':'优：完全能对抗阻力', 'score':'10'}, {'question':'良：部分对抗阻力', 'score':'8'}, {'question':'中：能带动关节活动', 'score':'4'}, {'question':'差：不能带动关节活动', 'score':'0'}]},{'title':'六.屈曲畸形', 'questions':[{'question':'无畸形', 'score':'10'}, {'question':'小于5度', 'score':'8'}, {'question':'5~10度', 'score':'5'}, {'question':'大于10度', 'score':'0'}]}, {'title':'七.稳定性', 'questions':[{'question':'正常', 'score':'10'}, {'question':'轻度不稳0～5度', 'score':'8'}, {'question':'中度不稳5～15度', 'score':'5'}, {'question':'严重不稳大于15度', 'score':'0'}]}]}";
    /**
     * Seven items. Taking the top option in each gives 5+10+5+10+15+5+25 = 75.
     */
    public final static String fourthQuestionJson = "{'allQuestions':[{'title':'一.跛行', 'questions':[{'question':'无', 'score':'5'}, {'question':'轻度或间歇跛行', 'score':'3'}, {'question':'严重或持续跛行', 'score':'0'}]}, {'title':'二.肿胀', 'questions':[{'question':'无', 'score':'10'}, {'question':'过度用力后肿胀', 'score':'6'}, {'question':'平时用力后', 'score':'2'}, {'question':'持续肿胀', 'score':'0'}]},{'title':'三.支持', 'questions':[{'question':'无', 'score':'5'}, {'question':'手杖或拐杖', 'score':'2'}, {'question':'不能负重', 'score':'0'}]},{'title':'四.上楼', 'questions':[{'question':'无问题', 'score':'10'}, {'question':'轻度减弱', 'score':'6'}, {'question':'每一步都困难', 'score':'2'}, {'question':'不能上楼', 'score':'0'}]},{'title':'五.绞索', 'questions':[{'question':'无绞锁或卡感', 'score':'15'}, {'question':'有绞锁但无卡感', 'score':'10'}, {'question':'绞锁偶然', 'score':'6'}, {'question':'绞锁经常', 'score':'2'}, {'question':'体检时绞锁', 'score':'0'}]},{'title':'六.下蹲', 'questions':[{'question':'无问题', 'score':'5'}, {'question':'轻度减弱', 'score':'4'}, {'question':'不大于90度', 'score':'2'}, {'question':'不能下蹲', 'score':'0'}]},{'title':'七.不稳定', 'questions':[{'question':'从无打软', 'score':'25'}, {'question':'运动或费力时偶有打软', 'score':'20'}, {'question':'运动或费力时常有打软', 'score':'15'}, {'question':'日常生活偶有', 'score':'10'}, {'question':'日常生活常发', 'score':'5'}, {'question':'每一步', 'score':'0'}]}]}";


}
