/*
 * A plain result holder with an integer code, an integer type, a text message and an arbitrary
 * data object. Every static factory builds through create, which fills all four fields by their
 * setters, so any field a factory leaves out stays null or zero.
 */
package com.mitera.bradelia.result;

public class Response2 {
    private int code;
    private int type;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public void setData(Object data) {
        this.data = data;
    }


    /**
     * For example, ofCode(7) gives code 7, type 0, a null message and null data.
     */
    public static Response2 ofCode(int code) {
        return create(code, null, 0, null);
    }

    public static Response2 ofData(int code, Object data) {
        return create(code, data, 0, null);
    }


    /**
     * Carries no data; ofData is the factory for that case.
     */
    public static Response2 ofTypeMessage(int code, int type, String message) {
        return create(code, null, type, message);
    }

    public static Response2 create(int code, Object data, int type, String message) {
        Response2 response = new Response2();
        response.setData(data);
        response.setType(type);
        response.setCode(code);
        response.setMessage(message);

        return response;
    }
}
