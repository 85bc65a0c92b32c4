package com.lib.utils.myutils.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

public class ContentDataTest {

    /** BaseActivity keeps Java-serialized selector/tree data in SharedPreferences as hex text. */
    @Test
    public void serializedDataSurvivesHexRoundTrip() throws Exception {
        ArrayList<String> tree = new ArrayList<>(Arrays.asList("所有监测点", "-11"));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(tree);
        oos.close();
        byte[] bytes = baos.toByteArray();// starts 0xAC 0xED 0x00 0x05: high bytes and leading zeros

        String hex = ContentData.bytesToHexString(bytes);
        // Two hex digits per byte with the leading zero kept: 0x05 gives "05", and 0xAC gives "ac"
        // rather than a negative value.
        assertEquals(bytes.length * 2, hex.length());
        assertEquals("aced0005", hex.substring(0, 8));
        byte[] back = ContentData.StringToBytes(hex);
        assertArrayEquals(bytes, back);
        // Stored data is deserialized from this text, so the round trip must rebuild an equal
        // object.
        assertEquals(tree, new ObjectInputStream(new ByteArrayInputStream(back)).readObject());
    }

    /** A message from today shows only its time, hours and minutes padded to two digits. */
    @Test
    public void todaysMessageShowsPaddedTime() {
        Calendar today = Calendar.getInstance();
        // Hour 9 and minute 5 are single digits, so the two-digit padding shows in the result.
        today.set(Calendar.HOUR_OF_DAY, 9);
        today.set(Calendar.MINUTE, 5);
        String msgTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(today.getTime());
        assertEquals("09:05", DateUtil.friendlyTime4Msg(msgTime));
    }

    /** A new password (forgot password, change password) needs 8 characters of at least 3 of the 4 kinds. */
    @Test
    public void aStrongPasswordHasEightCharactersOfThreeKinds() {
        // Lower, upper and digit give three kinds in 8 characters.
        assertTrue(ContentData.isHighPassword("abcDEF12"));
        // Lower, symbol and digit give three kinds.
        assertTrue(ContentData.isHighPassword("abc#1234"));
        // Four kinds, but only 7 characters.
        assertFalse(ContentData.isHighPassword("abcD#12"));
        // 8 characters, but only two kinds.
        assertFalse(ContentData.isHighPassword("abcdefg1"));
    }
}
