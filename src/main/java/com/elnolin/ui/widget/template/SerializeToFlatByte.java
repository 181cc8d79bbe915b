/*
 * Converts objects to and from bytes with standard Java object serialization, returning null
 * instead of throwing on failure.
 */
package com.elnolin.ui.widget.template;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象与字节数组互转,用于保存页面状态
 */
public class SerializeToFlatByte {

    private SerializeToFlatByte() {
    }

    /**
     * 对象为空或不能序列化时返回null
     */
    public static byte[] serializeToByte(Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Everything reachable from obj must be Serializable. Otherwise writeObject throws and
            // null is returned.
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(obj);
            // Closing flushes the object stream into bos before its bytes are taken.
            out.close();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 字节为空或不能还原时返回null
     */
    public static Object restoreObject(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
