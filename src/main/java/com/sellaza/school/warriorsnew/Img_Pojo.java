package com.sellaza.school.warriorsnew;

/**
 * The Gson answer of dp.php: {"response": "..."}.
 */
public class Img_Pojo {

    private String response;

    public String getResponse() {
        return response;
    }
}
