/*
 * Implements RC4. The constructor runs key scheduling once into sbox, and crypt then generates
 * keystream bytes and XORs them with the input. Because the operation is a plain XOR, decrypt
 * simply calls crypt.
 */
package com.cyvilor.merchant.util;


import java.io.UnsupportedEncodingException;

public class Rc4Cipher {

    private final byte[] sbox = new byte[256];
    private final byte[] keyStream = new byte[256];

    public Rc4Cipher() {
        init();
    }

    // RC4 key scheduling
    private void init() {
        byte[] key = new byte[0];
        try {
            key = "RC4_KEY_PLACEHOLDER".getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int keyLength = key.length;

        for(int i=0;i<256;i++){
            sbox[i]=(byte)i;
            // keyStream holds the key repeated to fill 256 bytes; index i takes key byte i modulo
            // keyLength.
            keyStream[i]=(byte)key[i%keyLength];

        }
        int j=0;
        for(int i=0;i<256;i++){
            // Java bytes are signed, so sbox values from 128 up are added as negatives; masking
            // with 0xFF still gives the correct sum modulo 256 as an index from 0 to 255.
            j=(j+sbox[i]+keyStream[i])&0xFF;
            byte temp = sbox[j];
            sbox[j]=sbox[i];
            sbox[i]=temp;
        }
    }


    // RC4 keystream generation, XORed with the input
    public byte[] crypt(byte[] content){
        // crypt swaps sbox entries in place and never restores them, while i and j restart at 0 on
        // every call, so each call on the same instance starts from the state the previous call
        // left behind.
        byte[] cipherText=new byte[content.length];

        int i=0;
        int j=0;
        for(int n=0;n<content.length;n++){
            i=(i+1)&0xFF;
            j=(j+sbox[i])&0xFF;
            byte temp = sbox[j];
            sbox[j]=sbox[i];
            sbox[i]=temp;
            // The sum of the two swapped entries is masked to 0–255 and used to pick the keystream
            // byte.
            int t=(sbox[j]+sbox[i])&0xFF;
            cipherText[n] = (byte)(sbox[t]^content[n]);
        }
        return cipherText;
    }

    public byte[] decrypt(byte[] content){
        return crypt(content);
    }

}
