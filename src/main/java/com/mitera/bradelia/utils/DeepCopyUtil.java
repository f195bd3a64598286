/*
 * Deep-copies objects by writing them to a byte array with Java serialization and reading them
 * back, with lists handled element by element. Each list element goes back through deepCopy, so
 * nested lists are rebuilt the same way. Any other object must be Serializable for the byte-stream
 * path to produce a copy.
 */
package com.mitera.bradelia.utils;

import com.mitera.bradelia.exception.MException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DeepCopyUtil{
    /**
     * 完全深度复制，失败时返回原对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T obj){
        //LinkedList逐个元素深度复制
        if (null !=obj && obj instanceof LinkedList){
            // LinkedList is tested before List because a LinkedList is also a List; if copying an
            // element throws, the exception is printed and the whole list falls through to
            // serialization.
            try {
                List linkedList= (List) obj;
                return (T) copyLinkedList(linkedList);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (null !=obj && obj instanceof List){
            //List逐个元素深度复制
            try {
                List list= (List) obj;
                // Any other List comes back as an ArrayList, so the original list class is not
                // kept.
                return (T) copyList(list);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        ByteArrayOutputStream baos=null;//字节流
        ObjectOutputStream oos=null;//对象流
        ByteArrayInputStream in=null;
        ObjectInputStream ois=null;
        try{
            baos=new ByteArrayOutputStream();
            oos=new ObjectOutputStream(baos);
            //将对象串行化
            oos.writeObject(obj);

            // Reads back the bytes just written, which produces a new object graph; a null input
            // is written and read back as null.
            in=new ByteArrayInputStream(baos.toByteArray());
            ois=new ObjectInputStream(in);
            //反串行化
            obj=(T)ois.readObject();
        }catch(Exception e){
            // On any failure obj still holds the input, so the caller receives the original object
            // rather than a copy.
            MException.printError(e);
        }finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (in != null) {
                    in.close();
                }
                if (oos != null) {
                    oos.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
                MException.printError(e);
            }
        }
        return obj;
    }

    private static List copyList(List list) {
        //深拷贝对象数据
        int size = list.size();
        List newlist = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Each element goes through deepCopy, so an element that fails to serialize comes back
            // as the same reference while the other elements are copied.
            newlist.add(deepCopy(list.get(i)));
        }
        return newlist;
    }

    private static List copyLinkedList(List linkedList) {
        //深拷贝对象数据
        int size = linkedList.size();
        List newlist = new LinkedList<>();
        for (int i = 0; i < size; i++) {
            newlist.add(deepCopy(linkedList.get(i)));
        }
        return newlist;
    }
}
