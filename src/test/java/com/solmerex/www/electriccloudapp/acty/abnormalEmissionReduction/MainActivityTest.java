/*
 * Clicks the hello text on MainActivity and captures what it prints to System.out. The lines
 * starting with 排序後 must give nine entries in a fixed order, with the three 8012 entries first.
 */
package com.solmerex.www.electriccloudapp.acty.abnormalEmissionReduction;

import static org.junit.Assert.assertEquals;

import com.solmerex.www.electriccloudapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aClickSortsMainBankFirstThenByTheCurrencyOrder() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Keep the real stream so the finally block restores it even if the click throws.
        // Otherwise later output would keep going into this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // UTF-8 on both ends keeps the Chinese text exact. Autoflush pushes each println into the
        // buffer.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            a.findViewById(R.id.tv_hello_word).performClick();
        } finally {
            System.setOut(out);
        }
        List<String> sorted = new ArrayList<>();
        for (String line : printed.toString("UTF-8").split("\n")) {
            // Only prefixed lines are kept. trim drops a trailing carriage return or spaces.
            if (line.startsWith("排序後")) sorted.add(line.trim());
        }
        // Entries 4 and 5 are counted but their text is not checked.
        assertEquals(9, sorted.size());
        assertEquals("排序後8012欧盟银行EUR", sorted.get(0));
        assertEquals("排序後8012中国银行CNY", sorted.get(1));
        assertEquals("排序後8012吉林银行JLY", sorted.get(2));
        assertEquals("排序後2012日本银行JPY", sorted.get(3));
        assertEquals("排序後2012新西兰银行NZD", sorted.get(6));
        assertEquals("排序後2012土耳其银行TRY", sorted.get(7));
        assertEquals("排序後2012凑数银行ZZZ", sorted.get(8));
    }
}
