/*
 * Produces random tokens by hashing a fresh pseudo-random long plus TimesCount.getm_dCount()
 * through MD5Encrypt.MD5Encode16. The overload also appends the caller's string to the hashed
 * input.
 */
package com.pridaren.common.tools;

import java.util.Random;

public class ProviderRandom {
    public static String getRanDom(){
        Random random = new Random();
        return MD5Encrypt.MD5Encode16(String.valueOf(random.nextLong()) + String.valueOf(TimesCount.getm_dCount()));
    }
    
    public static String getRanDom(String strVal){
        Random random = new Random();
        return MD5Encrypt.MD5Encode16(String.valueOf(random.nextLong()) + String.valueOf(TimesCount.getm_dCount())+ strVal);
    }

    public static void main(String[] args) {
    }
}
