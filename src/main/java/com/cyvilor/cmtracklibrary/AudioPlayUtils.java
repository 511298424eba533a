/*
 * Turns an amount string into an ordered list of Ogg clip paths and passes that list, plus a
 * voice-bank directory chosen by flag, to PlayInstance for playback. The steps are: check that the
 * string holds only digits and dots, trim it to at most two decimals, split it at the first dot,
 * and pull out one digit per place up to ten-thousands. assembleVoices then maps each digit to a
 * clip. playAmount and play wrap those clips with a chime, a payment-type clip and optional extra
 * text. getVoicesList returns the bare amount clips, or null for bad input. Both lookup tables are
 * static and filled on first use.
 */
package com.cyvilor.cmtracklibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 语音播放工具类
 */
public class AudioPlayUtils {
    /**
     * Every failure path, including the catch blocks, calls onPlayFail on the passed callback, so
     * callers must supply a non-null one.
     */
    static public interface PlaybackCallback{

        /**
         * 语音播放成功
         */
        public void onPlaySuccess();

        /**
         * 语音播放失败
         * @param msg
         */
        public void onPlayFail(String msg);
    }


    // 语音库目录的索引
    public static int NORMAL=0;
    public static int DOUBLE=1;
    public static int TRIPLE=2;

    /**
     * Each value is the smallest count of integer digits at which that place exists, and the digit
     * getters compare against it. WAN also caps what is spoken: an integer part longer than five
     * digits yields only the success clip.
     */
    private static int WAN=5;
    private static int QIAN=4;
    private static int BAI=3;
    private static int SHI=2;
    private static int GE=1;

    /**
     * Lazily filled caches shared by every call, read through getVolumeType and getPaytype rather
     * than directly.
     */
    private static List<String> mVolumeType = new ArrayList<>();
    private static Map<Integer, String> mPaytype = new HashMap<>();
    /**
     * The insertion order matches NORMAL, DOUBLE and TRIPLE, so flag is used directly as the list
     * index. A flag outside 0 to 2 throws inside the callers' try blocks and ends in onPlayFail.
     */
    private static List<String> getVolumeType() {
        if (mVolumeType.size() == 0) {
            mVolumeType.add("VoicesBank/Normal/");
            mVolumeType.add("VoicesBank/Double/");
            mVolumeType.add("VoicesBank/Triple/");
        }

        return mVolumeType;
    }
    /**
     * Codes 0, 1, 2, 3 and 8 share one clip and 4, 5, 7 and 9 share another. Any other code, such
     * as 6 or a negative value, gives null, and callers then use Common/Successful.payment.ogg
     * instead.
     */
    private static Map<Integer, String> getPaytype() {
        if (mPaytype.size() == 0) {
            mPaytype.put(0, "PayType/PayType.1.ogg");
            mPaytype.put(1, "PayType/PayType.1.ogg");
            mPaytype.put(2, "PayType/PayType.1.ogg");
            mPaytype.put(3, "PayType/PayType.1.ogg");
            mPaytype.put(8, "PayType/PayType.1.ogg");
            mPaytype.put(4, "PayType/PayType.3.ogg");
            mPaytype.put(5, "PayType/PayType.3.ogg");
            mPaytype.put(7, "PayType/PayType.3.ogg");
            mPaytype.put(9, "PayType/PayType.3.ogg");
        }
        return mPaytype;
    }

    /**
     * 默认播放普通语音
     * @param con
     * @param payType
     * @param str
     * @param callback
     */
    public static void playAmount(Context con,int payType,String str,PlaybackCallback callback){
        // Same as the five-argument overload with the NORMAL voice bank.
        playAmount(con,NORMAL, payType,str,callback);
    }

    /**
     *
     * @param con  当前页面的context（必传）
     * @param flag 播放方式(必传)
     * @param payType 支付类型
     * @param str  播放的金额(必传)
     * @param callback  播放结果回调
     */
    public static void playAmount(Context con,int flag,int payType,String str,PlaybackCallback callback){
        // Any exception, including a bad flag index, is reported through onPlayFail with its cause
        // when one is present, otherwise with the exception itself.
        try {
            if(isEmpty(str)){
                callback.onPlayFail("num is null:"+str);
                return;
            }
            // The pattern accepts strings made only of digits and dots, including several dots.
            // Multi-dot input passes here and is rejected later by the mantissa check.
            Pattern pattern = Pattern.compile("[.0-9]*");
            boolean isNum = pattern.matcher(str).matches();
            if(!isNum){
                callback.onPlayFail("字符串不正确:"+str);
                return;
            }
            // Decimals are truncated to two places, and a trailing zero in the second place is
            // dropped: "12.50" becomes "12.5".
            String money = clearNum2String(str);
            Log.e("AudioPlayUtils", "money is " + money);
            String mantissa = "";
            String integer = money;
            if (money.contains(".")) {      // 如果有小数 ，处理 . 后面的数字
                int i = money.indexOf(".");
                mantissa = money.substring(i + 1);
                integer = money.substring(0, i);
            }
            List<String> nums = new ArrayList<>();   // 金额文件列表
            nums.add("ding.ogg");  //合成音播报
            // For example, "123456" has six integer digits, so the list is just ding.ogg plus the
            // success clip and no digits are spoken.
            if(integer.length() > WAN) {
                nums.add("Common/Successful.payment.ogg"); //金额太大，只播报成功收款
            } else {
                if (getPaytype().get(payType) == null) {
                    nums.add("Common/Successful.payment.ogg"); //成功收款
                } else {
                    nums.add(getPaytype().get(payType));
                }
                // For "12345" this gives wan "1", qian "2", bai "3", shi "4" and ge "5". Places
                // beyond the string's length come back as "".
                String wan =getWan(integer);
                String qian = getQian(integer);
                String bai = getBai(integer);
                String shi = getShi(integer);
                String ge = getGe(integer);
                String dot = getDot(money);
                // Extra dots survive into mantissa: "1.2.3" is cleared to "1.2.", so mantissa is
                // "2." and the call fails here before any playback.
                if(mantissa.contains(".")){   // 小数中包含 . ,不规范，返回
                    callback.onPlayFail("字符串不正确:"+str);
                    return;
                }
                assembleVoices(wan, qian, bai, shi, ge, dot, mantissa, nums);
                System.out.println(nums.toArray().toString());
                for(int x = 0; x< nums.size(); x ++){
                    System.out.println(nums.get(x));

                    Log.d("AudioPlayUtils", nums.get(x));
                }
            }
            // The clip paths are handed over together with the directory of the chosen voice bank.
            new PlayInstance(con,callback).play(getVolumeType().get(flag),nums);
        } catch (Exception e) {
            callback.onPlayFail("播放失败: "+str+" "+String.valueOf(e.getCause() != null ? e.getCause() : e));
            e.printStackTrace();
        }
    }

    /**
     * 播放金额语音，不加前后缀
     * @param context
     * @param flag
     * @param payType
     * @param str
     * @param callback
     */
    public static void play(Context context,int flag, int payType, String str,PlaybackCallback callback){
        play(context,flag,payType,str,"","",callback);
    }
    /**
     * The final order is ding.ogg, preText, the payment-type clip, the amount clips, then sufText.
     * preText and sufText go into the same list as the clips, so PlayInstance treats them like any
     * other clip path.
     */
    public static void play(Context context,int flag, int payType, String str,String preText,String sufText,PlaybackCallback callback){
        try {
            List<String> nums=getVoicesList(context, flag, str);
            if(nums==null){
                callback.onPlayFail("字符串不正确:"+str);
                return;
            }
            // This is inserted at index 0 before preText, so preText ends up ahead of it.
            if (getPaytype().get(payType) == null) {
                nums.add(0,"Common/Successful.payment.ogg"); //成功收款
            } else {
                nums.add(0,getPaytype().get(payType));
            }
            if(!TextUtils.isEmpty(preText)){
                nums.add(0,preText);
            }
            if(!TextUtils.isEmpty(sufText)){
                nums.add(sufText);
            }
            // Added last at index 0 so the chime plays first, ahead of preText and the payment
            // clip.
            nums.add(0,"ding.ogg");  //合成音播报
            new PlayInstance(context,callback).play(getVolumeType().get(flag),nums);
        } catch (Exception e) {
            callback.onPlayFail(String.valueOf(e.getCause() != null ? e.getCause() : e));
            e.printStackTrace();
        }
    }


    /**
     * 获取语音列表
     * @param con
     * @param str
     * @return
     */
    public static List<String> getVoicesList(Context con, String str){
        return getVoicesList(con,NORMAL,str);
    }
    /**
     * 获取语音列表
     * @param con
     * @param flag
     * @param str
     * @return 金额不正确时返回null
     */
    public static List<String> getVoicesList(Context con,int flag,String str){
        // Unlike playAmount, the list holds no chime or payment clip. An integer part over five
        // digits gives a single success clip, and invalid or multi-dot input gives null.
        List<String> nums=null;
        try {
            if(isEmpty(str)){
                return null;
            }
            Pattern pattern = Pattern.compile("[.0-9]*");
            boolean isNum = pattern.matcher(str).matches();
            if(!isNum){
                return null;
            }
            String money = clearNum2String(str);
            Log.e("AudioPlayUtils", "money is " + money);
            String mantissa = "";
            String integer = money;
            if (money.contains(".")) {      // 如果有小数 ，处理 . 后面的数字
                int i = money.indexOf(".");
                mantissa = money.substring(i + 1);
                integer = money.substring(0, i);
            }
            nums = new ArrayList<>();   // 金额文件列表
            if(integer.length() > WAN) {
                nums.add("Common/Successful.payment.ogg"); //金额太大，只播报成功收款
            } else {
                String wan =getWan(integer);
                String qian = getQian(integer);
                String bai = getBai(integer);
                String shi = getShi(integer);
                String ge = getGe(integer);
                String dot = getDot(money);
                if(mantissa.contains(".")){   // 小数中包含 . ,不规范，返回
                    return null;
                }
                assembleVoices(wan, qian, bai, shi, ge, dot, mantissa, nums);
                System.out.println(nums.toArray().toString());
                for(int x = 0; x< nums.size(); x ++){
                    System.out.println(nums.get(x));
                    Log.d("AudioPlayUtils", nums.get(x));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            nums = null;
        }
        return nums;
    }

    /**
     * Returns everything left of the last four digits. Since callers only reach this with at most
     * five digits, the result is one digit: "12345" gives "1".
     */
    private static String getWan(String str){
        return str.length() >= WAN ? str.substring(0, str.length() - 4) : ""; // 万位
    }

    private static String getQian(String str){
        // Reversing the string lets charAt count from the right: "12345" reversed is "54321", and
        // index 3 is '2'. The other getters use the same approach with indexes 2, 1 and 0.
        return str.length() >= QIAN ? new StringBuffer(str).reverse().charAt(3) + "" : ""; // 千位
    }
    private static String getBai(String str){
        return str.length() >= BAI ? new StringBuffer(str).reverse().charAt(2) + "" : ""; // 百位
    }
    private static String getShi(String str){
        return str.length() >= SHI ? new StringBuffer(str).reverse().charAt(1) + "" : ""; // 十位
    }
    private static String getGe(String str){
        return str.length() >= GE ? new StringBuffer(str).reverse().charAt(0) + "" : ""; // 个位
    }
    private static String getDot(String str){
        return  str.contains(".") ? "." : "";
    }
    /**
     * 清理数字字符串,最多保留两位小数,去掉第二位小数的0
     * @param str   输入的字符串
     * @return
     */
    private static String clearNum2String(String str){
        // Strings without a dot come back unchanged. Otherwise decimals are cut, not rounded:
        // "1.239" becomes "1.23". A second-place zero is removed, so "1.00" becomes "1.0" and
        // "1.20" becomes "1.2".
        String mantissa="";
        String integer="";
        if(str.contains(".")) {      // 如果有小数 ，处理 . 后面的数字
            int i = str.indexOf(".");
            mantissa = str.substring(i+1);
            //只能保留两位小数
            if(mantissa.length() > 2){
                mantissa = mantissa.substring(0, 2);
            }
            if(mantissa.length() == 2 && "0".equals(""+mantissa.charAt(1))){
                mantissa = mantissa.substring(0, 1);
            }
            integer = str.substring(0, i);
            str = integer+"."+mantissa;
        }
        return str;
    }

    /**
     * 组装语音
     * @param wan
     * @param qian
     * @param bai
     * @param shi
     * @param ge
     * @param dot
     * @param mantissa
     * @param nums
     */
    private static void assembleVoices(String wan,String qian, String bai, String shi, String ge,String dot,String mantissa,List<String> nums){
        // Each place adds its digit clip from an FX folder when it is the leading place, an LX
        // folder when the higher place is zero, and a QX folder otherwise. The exception is the
        // thousands digit after a ten-thousands digit, which uses TenThousand/QX. When all lower
        // digits are zero and there is no decimal, a place ends the list with its Y clip and
        // returns. Otherwise a nonzero place adds its E clip.
        final String ZERO="0";
       if(!isEmpty(wan)){
            nums.add("TenThousand/FX/"+wan+".ogg");
            // "10000" gives TenThousand/FX/1.ogg and TenThousand/Y.ogg, then returns.
            if(ZERO.equals(qian) && ZERO.equals(bai) && ZERO.equals(shi) && ZERO.equals(ge) && isEmpty(dot) && isEmpty(mantissa)){   //如：10000元,20000元
                nums.add("TenThousand/Y.ogg");return;
            }
            nums.add("TenThousand/E.ogg");
        }
        if(!isEmpty(qian)){
            // Thousands is the leading place only when there is no ten-thousands digit.
            if(isEmpty(wan)){
                nums.add("Thousand/FX/"+qian+".ogg");
            }else if(!ZERO.equals(qian)){
                nums.add("TenThousand/QX/"+qian+".ogg");
            }
            if(ZERO.equals(bai) && ZERO.equals(shi) && ZERO.equals(ge) && isEmpty(dot) && isEmpty(mantissa)){   //如：1000元,2000元
                nums.add("Thousand/Y.ogg");return;
            }
            // A zero thousands digit adds nothing: "10500" goes straight from TenThousand/E.ogg to
            // the hundreds.
            if (!ZERO.equals(qian)) {
                nums.add("Thousand/E.ogg");
            }
        }
        if(!isEmpty(bai)){
            if(isEmpty(qian)){
                nums.add("Hundred/FX/"+bai+".ogg");
            }else if(!ZERO.equals(bai)){
                if(ZERO.equals(qian)){
                    nums.add("Hundred/LX/"+bai+".ogg");
                }else{
                    nums.add("Hundred/QX/"+bai+".ogg");
                }
            }
            if(ZERO.equals(shi) && ZERO.equals(ge) && isEmpty(dot) && isEmpty(mantissa)){   //如：100元,200元
                nums.add("Hundred/Y.ogg");return;
            }
            if (!ZERO.equals(bai)) {
                nums.add("Hundred/E.ogg");
            }
        }
        if(!isEmpty(shi)){
            // A leading tens digit of 1 gets an extra clip: "10" gives Ten/FX/1.ogg and Ten/Y.ogg,
            // and "13" gives Ten/FX/1.ogg and Ten/S.ogg.
            if(isEmpty(bai)){//不含百位
                nums.add("Ten/FX/"+shi+".ogg");
                //10元，13元
                if("1".equals(shi)){
                    if(ZERO.equals(ge) && isEmpty(dot) && isEmpty(mantissa)){   //如：10元
                        nums.add("Ten/Y.ogg");return;
                    }else{
                        nums.add("Ten/S.ogg");
                    }
                }
            }else{  //含百位
                if(!ZERO.equals(shi)){  //!=0
                    if(ZERO.equals(bai)){
                        nums.add("Ten/LX/"+shi+".ogg");
                    }else {
                        nums.add("Ten/QX/" + shi + ".ogg");
                    }
                }
            }
            // A leading 1 is already handled above, and a zero tens digit adds nothing. Any other
            // tens digit gets Y or E: "20" gives Ten/FX/2.ogg and then Ten/Y.ogg.
            if((isEmpty(bai) && "1".equals(shi)) || ZERO.equals(shi)){
            }else{
                if(ZERO.equals(ge) && isEmpty(dot) && isEmpty(mantissa)){   //如：110元,120元
                    nums.add("Ten/Y.ogg");return;
                }else{
                    nums.add("Ten/E.ogg");
                }
            }
        }
        // When the amount has a dot, the ones digit comes from Point folders. "0.05" gives
        // Point/FX/0.ogg and then Point/E.ogg.
        if(!isEmpty(dot)){   //如：1.1
            if(!isEmpty(ge)){  //有个位
                if(isEmpty(shi)){
                    nums.add("Point/FX/"+ge+".ogg");
                }else if(!ZERO.equals(ge)){  //个位大于0
                    if(ZERO.equals(shi)){
                        nums.add("Point/LX/"+ge+".ogg");
                    }else{
                        nums.add("Point/QX/"+ge+".ogg");
                    }
                }
                if(isEmpty(dot) && isEmpty(mantissa)){
                    nums.add("Point/Y.ogg");return;
                }else{
                    nums.add("Point/E.ogg");
                }
            }
        }else{
            // With no decimal part, the ones digit comes from Yuan folders: "105" ends with
            // Yuan/LX/5.ogg because the tens digit is zero.
            if(!isEmpty(ge)){
                if(isEmpty(shi)){
                    nums.add("Yuan/FX/"+ge+".ogg");
                }else if(!ZERO.equals(ge)){  //个位大于0
                    if(ZERO.equals(shi)){
                        nums.add("Yuan/LX/"+ge+".ogg");
                    }else{
                        nums.add("Yuan/QX/"+ge+".ogg");
                    }
                }
            }
        }
        // A two-digit mantissa speaks its first digit as Num/<d>.ogg unless that digit is zero,
        // and the second digit comes from a Yuan folder. The second digit uses LX after a zero and
        // QX otherwise, so "0.05" ends with Yuan/LX/5.ogg. A one-digit mantissa is that digit
        // itself, so "12.5" ends with Yuan/QX/5.ogg. A zero final digit adds nothing.
        if(!isEmpty(mantissa)){
            String decimal1="";
            if(mantissa.length() > 1){
                if(!ZERO.equals(mantissa.charAt(0)+"")){
                    nums.add("Num/"+mantissa.charAt(0)+".ogg");
                }
                decimal1 = mantissa.charAt(1)+"";   //百分位
            }else{
                decimal1 = mantissa;
            }
            if(!isEmpty(decimal1)){
                if(isEmpty(mantissa.charAt(0)+"")){
                    nums.add("Yuan/FX/"+decimal1+".ogg");
                }else if(!ZERO.equals(decimal1)){
                    if(ZERO.equals(mantissa.charAt(0)+"")){
                        nums.add("Yuan/LX/"+decimal1+".ogg");
                    }else{
                        nums.add("Yuan/QX/"+decimal1+".ogg");
                    }
                }
            }

        }
    }

    /**
     * 判断是否为空值
     * @param str
     * @return
     */
    public static boolean isEmpty(CharSequence str) {
        // True for null or zero length. assembleVoices uses this to tell an absent digit place
        // ("") from a zero digit ("0").
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

}
