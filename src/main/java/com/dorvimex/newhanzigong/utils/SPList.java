/*
 * Turns a string list into a single Base64 line of its Java object serialisation, and turns such a
 * line back into a list. The two methods work as a pair, because decoding expects exactly the
 * format that encoding writes.
 */
package com.dorvimex.newhanzigong.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A string list stored in preferences as Base64 text of its Java serialisation. */
public class SPList {

    public static String SceneList2String(ArrayList<String> list) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(list);
        }
        // NO_WRAP keeps the Base64 text on one line, and decode must use the same flag.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    @SuppressWarnings("unchecked")
    public static List<String> String2SceneList(String text) throws IOException, ClassNotFoundException {
        byte[] data = Base64.decode(text, Base64.NO_WRAP);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            // The cast is unchecked: whatever list was serialised comes back, and its elements are
            // not checked to be strings.
            return (List<String>) in.readObject();
        }
    }
}
