/*
 * Static customMethod and customMethodByString hooks with two- and three-argument overloads;
 * whatever their arguments, the void ones do nothing and the String ones return an empty string.
 */
package com.galrelix.service;

public class KSMGAMECustomJniService {
    public static String customMethodByString(String sation, String str) {
        return "";
    }

    public static void customMethod(String sation, String str){

    }

    public static String customMethodByString(String sation, String sationName, String str){
        return "";
    }
    public static void customMethod(String sation, String sationName, String str){

    }
}
