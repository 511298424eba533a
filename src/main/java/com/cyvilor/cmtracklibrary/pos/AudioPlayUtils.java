/*
 * Turns a money amount, given as a string of digits and dots, into an ordered list of audio asset
 * paths, and can play that list. playAmount checks the string, trims its fraction with
 * clearNum2String and splits it at the first dot. The get helpers then pick out each place, and
 * assembleVoices appends clips from the ten-thousands place down to the fraction. playAmount puts
 * a ding and a pay-type clip in front and hands the list, with a voice-bank prefix, to
 * PlayInstance. getVoicesList runs the same steps but returns the bare list, or null, without
 * playing. The private tables are filled once in the static block.
 */
package com.cyvilor.cmtracklibrary.pos;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 播放语音
 */
public class AudioPlayUtils {
    /**
     * Place widths: each getter below returns a digit only when the integer part has at least that
     * many characters. WAN also caps playAmount, which speaks the digits only for integer parts of
     * at most five characters.
     */
    private static int WAN = 5;
    private static int QIAN = 4;
    private static int BAI = 3;
    private static int SHI = 2;
    private static int GE = 1;


    /**
     * Indexes into mVolumeType, assigned 0, 1 and 2 in the static block. They are public and not
     * final, so reassigning them changes which prefix the overloads pick.
     */
    public static int NORMAL ;
    public static int DOUBLE ;
    public static int TRIPLE ;

    /**
     * Asset directory prefix for each volume index. It is joined directly to each clip path, which
     * is why every entry ends with a slash.
     */
    private static List<String> mVolumeType = new ArrayList<>();

    /**
     * Maps a pay-type code to a clip path. A code missing here, such as 6 or 7, falls back to the
     * generic success clip.
     */
    private static Map<Integer, String> mPaytype = new HashMap<>();
    static {
        // The chained assignment keeps these indexes aligned with the order of the adds below.
        NORMAL = 0;
        DOUBLE = NORMAL + 1;
        TRIPLE = DOUBLE + 1;

        mVolumeType.add("VoicesBank/Normal/");
        mVolumeType.add("VoicesBank/Double/");
        mVolumeType.add("VoicesBank/Triple/");


        // Codes 0, 1, 2, 3 and 8 share one clip; 4, 5 and 9 share the other.
        mPaytype.put(0, "PayType/PayType.1.wav");
        mPaytype.put(1, "PayType/PayType.1.wav");
        mPaytype.put(2, "PayType/PayType.1.wav");
        mPaytype.put(3, "PayType/PayType.1.wav");
        mPaytype.put(8, "PayType/PayType.1.wav");

        mPaytype.put(4, "PayType/PayType.3.wav");
        mPaytype.put(5, "PayType/PayType.3.wav");
        mPaytype.put(9, "PayType/PayType.3.wav");

    }

    /**
     * Convenience overload; validation, failure reporting and clip order all live in the
     * five-argument form.
     */
    public static void playAmount(Context context,
                                  int paytype, String num , PlaybackCallback callback){
        // NORMAL selects the VoicesBank/Normal/ prefix.
        playAmount(context, NORMAL, paytype, num ,  callback);
    }

    /**
     * Validation failures, and exceptions thrown while building or starting playback, reach
     * callback.onPlayFail before this returns. A successful start is reported later by
     * PlayInstance, when playback ends. callback must not be null. A volumeType outside 0 to 2
     * throws from mVolumeType.get, and that exception is caught and reported as a failure.
     */
    public static void playAmount(Context context,
                                      int volumeType ,
                                      int paytype, String num , PlaybackCallback callback){
        try {
            // Null and empty strings fail here, before the regex, which would otherwise accept an
            // empty string.
            if (isEmpty(num)){
                callback.onPlayFail("num is null:" + num);
                return;
            }
            // Any run of digits and dots passes, so "1.2.3", "5." and "." all continue; only the
            // second-dot check below rejects extra dots.
            Pattern pattern = Pattern.compile("[.0-9]*"); //验证是否为数字类型
            if (!pattern.matcher(num).matches()) {
                callback.onPlayFail("\u5b57\u7b26\u4e32\u4e0d\u6b63\u786e:" + num);
                return ;
            }
            // Example: "12.340" becomes "12.34" and "3.00" becomes "3.0" before splitting.
            String money = clearNum2String(num);
            Log.e("AudioPlayUtils", "money is "+  money);
            String integer;
            String mantissa = "";
            // The split uses the first dot: ".5" gives an empty integer part and "5." gives an
            // empty fraction.
            if (money.contains(".")){
                int position = money.indexOf(".");//小数点的位置
                integer = money.substring(0, position);//整数部分
                mantissa = money.substring(position + 1, money.length());//小数部分
            } else {
                integer = money;
            }

            List<String> voiceList = new ArrayList<>();
            // Every played list starts with ding.ogg, the long-amount branch included.
            voiceList.add("ding.ogg");

            // Six or more integer digits, such as "100000", play only the ding and the generic
            // success clip; no digits are spoken.
            if (integer.length() > WAN){
                voiceList.add("Common/Successful.payment.wav");
            } else {
                if (null == mPaytype.get(paytype)){
                    voiceList.add("Common/Successful.payment.wav");
                } else {
                    voiceList.add(mPaytype.get(paytype));
                }

                // Example: "12345" gives wan "1", qian "2", bai "3", shi "4", ge "5". "305" gives
                // empty wan and qian, bai "3", shi "0", ge "5".
                String wan = getWan(integer);
                String qian = getQian(integer);
                String bai = getBai(integer);
                String shi = getShi(integer);
                String ge = getGe(integer);
                // getDot reads the cleaned full string, so "5." still yields a dot even though
                // mantissa is empty.
                String dot = getDot(money);

                // A second dot that survives clearNum2String lands in mantissa, e.g. "1.2.3" gives
                // mantissa "2.".
                if (mantissa.contains(".")){
                    callback.onPlayFail("\u5b57\u7b26\u4e32\u4e0d\u6b63\u786e:" + num);
                    return ;
                }
                assembleVoices(wan, qian, bai, shi, ge, dot, mantissa, voiceList);

                System.out.println(voiceList.toArray().toString());
                for (int i = 0; i < voiceList.size(); i++) {
                    System.out.println(voiceList.get(i));
                    Log.d("AudioPlayUtils", voiceList.get(i));
                }
            }

            // Each path is resolved under the chosen voice-bank prefix, for instance
            // VoicesBank/Normal/ding.ogg. The new PlayInstance owns its player and calls back when
            // the clips finish or fail.
            new PlayInstance(context , callback)
                    .play(mVolumeType.get(volumeType),voiceList);

        } catch (Exception e) {
            // Any exception in the try block, including one from PlayInstance setup, is reported
            // as a failure with the input and the exception text.
            callback.onPlayFail("\u64ad\u653e\u5931\u8d25: " + num +" "+ e.toString());
            e.printStackTrace();
        }
    }


    public static List<String> getVoicesList( Context context ,String num){
        return getVoicesList(context, NORMAL , num);
    }
    /**
     * Applies the same parsing and assembly as playAmount, but adds no ding or pay-type clip,
     * applies no five-digit cap and plays nothing. Returns null for empty or non-numeric input, a
     * second dot, or any exception. With six or more digits wan keeps every leading digit, so
     * "123456" starts with TenThousand/FX/12.wav.
     */
    public static List<String> getVoicesList( Context context ,
                                                int play_code ,String num){
        List<String> voiceList = null;
        try {
            if (isEmpty(num)){
                return null;
            }
            Pattern pattern = Pattern.compile("[.0-9]*"); //验证是否为数字类型
            if (!pattern.matcher(num).matches()) {
                return null;
            }
            // num is replaced by the cleaned value so that the split and getDot both see the
            // trimmed fraction.
            num = clearNum2String(num);
            Log.e("AudioPlayUtils", "money is "+  num);
            String integer;
            String mantissa = "";
            if (num.contains(".")){
                int position = num.indexOf(".");//小数点的位置
                integer = num.substring(0, position);//整数部分
                mantissa = num.substring(position + 1, num.length());//小数部分
            } else {
                integer = num;
            }

            voiceList = new ArrayList<>();
            String wan = getWan(integer);
            String qian = getQian(integer);
            String bai = getBai(integer);
            String shi = getShi(integer);
            String ge = getGe(integer);
            String dot = getDot(num);

            if (mantissa.contains(".")){
                return null;
            }
            assembleVoices(wan, qian, bai, shi, ge, dot, mantissa, voiceList);

            System.out.println(voiceList.toArray().toString());
            for (int i = 0; i < voiceList.size(); i++) {
                System.out.println(voiceList.get(i));
                Log.d("AudioPlayUtils", voiceList.get(i));
            }


        } catch (Exception e) {
            e.printStackTrace();
            // A partly built list is discarded; callers only ever see null on failure.
            voiceList = null;
        }

        return voiceList;
    }


    /**
     * Returns everything left of the last four digits: "12345" gives "1" and "123456" gives "12";
     * shorter inputs give "".
     */
    private static String getWan(String num){
        return num.length() >= WAN ? num.substring(0, num.length()- 4) : "";
    }
    /**
     * Reversing puts the ones digit at index 0, so index 3 is the thousands digit: "12345"
     * reverses to "54321" and yields "2". A missing place yields "" rather than "0", and
     * assembleVoices uses that difference to tell a leading place from a zero.
     */
    private static String getQian(String num){
        return num.length() >= QIAN ? "" + new StringBuffer(num).reverse().charAt(3) : "";
    }
    private static String getBai(String num){
        return num.length() >= BAI ? "" + new StringBuffer(num).reverse().charAt(2) : "";
    }
    private static String getShi(String num){
        return num.length() >= SHI ? "" + new StringBuffer(num).reverse().charAt(1) : "";
    }
    /**
     * Empty only when the integer part is empty, as for ".5".
     */
    private static String getGe(String num){
        return num.length() >= GE ? "" + new StringBuffer(num).reverse().charAt(0) : "";
    }
    /**
     * Only records whether a dot exists; the fraction digits travel separately in mantissa.
     */
    private static String getDot(String num){
        return num.contains(".") ? "." : "";
    }
    /**
     * 去掉小数点后末尾的0
     */
    private static String clearNum2String(String num){
        if (num.contains(".")){
            int position = num.indexOf(".");//小数点的位置
            String dot = num.substring(position + 1, num.length());//小数部分
            // Truncates rather than rounds: "1.999" keeps "99".
            if (dot.length() > 2){
                dot = dot.substring(0, 2);
            }
            // Only a trailing 0 in the second place is removed: "3.50" becomes "3.5", "3.00"
            // becomes "3.0", and "3.05" is kept.
            if (dot.length() == 2 && "0".equals(""+dot.charAt(1))){
                dot = dot.substring(0, 1);
            }
            String whole = num.substring(0, position);//整数部分;
            // The dot is rebuilt even when there are no fraction digits, so "5." stays "5.".
            num = whole + "." + dot;
        }
        return num;
    }

    /**
     *  得到音频
    */
    private static void assembleVoices(String wan
            , String qian , String bai , String shi , String ge ,String dot,String mantissa
            ,   List<String> voiceList){
        //万万万万万万
        if (!isEmpty(wan)){
            // Places are handled from ten-thousands down to ones. A place that leads the number
            // takes its digit from FX. Later places take LX when the place above is 0 and QX
            // otherwise, and a zero digit adds no digit clip. A place closes with its Y clip and
            // returns when all lower places are 0 and there is no fraction. Otherwise it adds its
            // E clip, which below ten-thousands happens only for a non-zero digit. Example
            // "10005": TenThousand/FX/1, TenThousand/E, Yuan/LX/5, Yuan/E.
            voiceList.add("TenThousand/FX/"+wan+".wav");
            // Example "20000": TenThousand/FX/2, then TenThousand/Y and a return, so no lower
            // place is voiced.
            if ("0".equals(qian)
                    && "0".equals(bai)
                    && "0".equals(shi)
                    && "0".equals(ge)
                    && isEmpty(dot)
                    && isEmpty(mantissa)){
                voiceList.add("TenThousand/Y.wav");
                return ;
            } else {
                voiceList.add("TenThousand/E.wav");
            }
        }
        //千千千千千千
        if (!isEmpty(qian)){
            // Without a ten-thousands digit the thousands digit leads and uses FX, even when it is
            // 0. After a ten-thousands digit, a 0 here adds nothing.
            if (isEmpty(wan)){
                voiceList.add("Thousand/FX/"+qian+".wav");
            } else {
                if (!"0".equals(qian)){
                    voiceList.add("TenThousand/QX/"+qian+".wav");
                }
            }
            if ("0".equals(bai)
                    && "0".equals(shi)
                    && "0".equals(ge)
                    && isEmpty(dot)
                    && isEmpty(mantissa)){
                voiceList.add("Thousand/Y.wav");
                return ;
            } else {
                if (!"0".equals(qian)) {
                    voiceList.add("Thousand/E.wav");
                }
            }
        }
        //百百百百百百
        if (!isEmpty(bai)){
            // LX follows a 0 thousands digit: "10500" adds Hundred/LX/5.wav after the
            // ten-thousands clips, then Hundred/Y and a return.
            if (isEmpty(qian)){
                voiceList.add("Hundred/FX/"+bai+".wav");
            } else {
                if (!"0".equals(bai)){
                    if ("0".equals(qian)){
                        voiceList.add("Hundred/LX/"+bai+".wav");
                    } else {
                        voiceList.add("Hundred/QX/"+bai+".wav");
                    }
                }
            }
            if ("0".equals(shi)
                    && "0".equals(ge)
                    && isEmpty(dot)
                    && isEmpty(mantissa)){
                voiceList.add("Hundred/Y.wav");
                return ;
            } else {
                if (!"0".equals(bai)) {
                    voiceList.add("Hundred/E.wav");
                }
            }
        }
        //十十十十十十
        if (!isEmpty(shi)){
            // With no hundreds digit the tens digit leads. A leading 1 adds Ten/S after its FX
            // clip, or Ten/Y and a return for exactly "10". For example, "15" gives Ten/FX/1,
            // Ten/S, Yuan/QX/5, Yuan/E.
            if (isEmpty(bai)){
                voiceList.add("Ten/FX/"+shi+".wav");
                if ("1".equals(shi)){
                    if ("0".equals(ge)
                            && isEmpty(dot)
                            && isEmpty(mantissa)){
                        voiceList.add("Ten/Y.wav");
                        return ;
                    } else {
                        voiceList.add("Ten/S.wav");
                    }
                }
            } else {
                if (!"0".equals(shi)){
                    if ("0".equals(bai)){
                        voiceList.add("Ten/LX/"+shi+".wav");
                    } else {
                        voiceList.add("Ten/QX/"+shi+".wav");
                    }
                }
            }
            // Skipped for a leading 1, which was already closed above, so "15" does not also get
            // Ten/E. A leading 2 to 9, as in "25", adds Ten/E here.
            if (!(isEmpty(bai) && "1".equals(shi))){
                if (!"0".equals(shi)) {
                    if ("0".equals(ge)
                            && isEmpty(dot)
                            && isEmpty(mantissa)) {
                        voiceList.add("Ten/Y.wav");
                        return ;
                    } else {
                        voiceList.add("Ten/E.wav");
                    }
                }
            }
        }
        //个位
        if (!isEmpty(dot)){
            //个位.
            if (!isEmpty(ge)){
                // With a fraction present the ones digit comes from Point/ instead of Yuan/.
                // Point/E follows even when that digit is 0 and so added no clip: "100.5" gives
                // Hundred/FX/1, Hundred/E, Point/E, Yuan/QX/5, Yuan/E.
                if (isEmpty(shi)){
                    voiceList.add("Point/FX/"+ge+".wav");
                } else {
                    if (!"0".equals(ge)){
                        if ("0".equals(shi)){
                            voiceList.add("Point/LX/"+ge+".wav");
                        } else {
                            voiceList.add("Point/QX/"+ge+".wav");
                        }
                    }
                }
                if (isEmpty(dot)
                        && isEmpty(mantissa)){
                    voiceList.add("Point/Y.wav");
                    return ;
                } else {
                    voiceList.add("Point/E.wav");
                }
            }

        } else {
            //个位元
            if (!isEmpty(ge)){
                // Without a fraction the ones digit comes from Yuan/, and Yuan/E ends the list;
                // "7" alone gives Yuan/FX/7, Yuan/E.
                if (isEmpty(shi)){
                    voiceList.add("Yuan/FX/"+ge+".wav");
                } else {
                    if (!"0".equals(ge)){
                        if ("0".equals(shi)){
                            voiceList.add("Yuan/LX/"+ge+".wav");
                        } else {
                            voiceList.add("Yuan/QX/"+ge+".wav");
                        }
                    }
                }
                if (isEmpty(dot)
                        && isEmpty(mantissa)){
                    voiceList.add("Yuan/E.wav");
                }
            }
        }

        //小数部分
        if (!isEmpty(mantissa)) {
            // mantissa holds one or two digits. The first of two is voiced from Num/ unless it is
            // 0. The last is voiced from Yuan/ (LX after a leading 0, QX otherwise), followed by
            // Yuan/E. Example: ".05" gives Yuan/LX/5, Yuan/E, and a lone "0" adds only Yuan/E.
            String dot_1;
            if (mantissa.length() > 1){
                if (!"0".equals(""+mantissa.charAt(0))){
                    voiceList.add("Num/"+mantissa.charAt(0)+".wav");
                }
                dot_1 = ""+mantissa.charAt(1);
            } else {
                dot_1 = mantissa;
            }
            if (!isEmpty(dot_1)){
                //dot_1个位
                if (isEmpty(""+mantissa.charAt(0))){
                    voiceList.add("Yuan/FX/"+dot_1+".wav");
                } else {
                    if (!"0".equals(dot_1)){
                        if ("0".equals(""+mantissa.charAt(0))){
                            voiceList.add("Yuan/LX/"+dot_1+".wav");
                        } else {
                            voiceList.add("Yuan/QX/"+dot_1+".wav");
                        }
                    }
                }
                //元
                voiceList.add("Yuan/E.wav");
            }
        }
    }

    /**
     * Returns true if the sequence is null or has zero length.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * onPlayFail gets a readable message. playAmount sends one for validation errors and
     * exceptions, and PlayInstance sends the text of the player error's cause. onPlaySuccess is
     * called only by PlayInstance, after playback reaches its end.
     */
    public interface PlaybackCallback {
        void onPlaySuccess();

        void onPlayFail(String error);
    }
}
