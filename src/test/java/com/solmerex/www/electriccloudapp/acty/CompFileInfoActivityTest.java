package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompFileInfoActivityTest {

    @Test
    public void showsTheCompanyTheWorkInfoScreenChose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompFileInfoActivity.class)
                .putExtra("bean", new ChooseBean("c9", "华东化工"));
        CompFileInfoActivity a = Robolectric.buildActivity(CompFileInfoActivity.class, intent).setup().get();

        assertEquals("企业附件资料", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("华东化工", ((TextView) a.findViewById(R.id.t_name)).getText().toString());
    }
}
