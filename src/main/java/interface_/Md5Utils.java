/*
 * Computes the MD5 digest of a byte array as lowercase hexadecimal, returning null for null input
 * and an empty string if MD5 is unavailable.
 */
package interface_;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5Hex(byte[] data) {

        if (data == null) {
            return null;
        }

        try {

            StringBuffer md5StrBuff = new StringBuffer();

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.update(data);

            byte[] byteArray = messageDigest.digest();
            for (byte aByteArray : byteArray) {
                // Masking with 0xFF makes the byte unsigned; values below 16 give one digit, so a
                // zero is prepended, e.g. 0x0a becomes "0a", keeping the result at 32 characters.
                if (Integer.toHexString(0xFF & aByteArray).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & aByteArray));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & aByteArray));
                }
            }
            return md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
