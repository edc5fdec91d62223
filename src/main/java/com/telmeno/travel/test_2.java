/*
 * Prints the last path segment of a sample URL with any extension removed; here the segment "132"
 * has no dot, so it prints unchanged.
 */
package com.telmeno.travel;

public class test_2 {
   public static void main(String[] arg){
       String text ="http://thirdwx.qlogo.cn/mmopen/sampleAvatarId/132";
       String  name =text.substring(text.lastIndexOf("/")+1);
       String  texta =name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name;
       System.out.println(texta);

   }
}
