package com.telmeno.travel;

public class test_2 {
   public static void main(String[] arg){
       String text ="http://thirdwx.qlogo.cn/mmopen/sampleAvatarId/132";
       String  texta =text.substring(text.lastIndexOf("/")+1, text.lastIndexOf("."));
       System.out.println(texta);

   }
}
