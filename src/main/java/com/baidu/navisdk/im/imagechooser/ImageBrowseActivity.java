/*
 * Shows the images held by SelectionManager in a pager, with a checkbox to select or deselect the
 * current image and a send button that shows the selected count. Paths are copied and the adapter
 * attached only when the launch intent carries "extra_index"; without it the pager stays empty.
 * currentIndex is shared state: it starts from the intent, is updated on each page change and
 * picks the entry the checkbox acts on. Back returns RESULT_OK with a result extra; send
 * broadcasts the sendimage action and finishes without setting a result.
 */
package com.baidu.navisdk.im.imagechooser;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.baidu.navisdk.embed.R;

import java.util.ArrayList;

/**
 * 图片浏览展示界面；支持图片选择功能
 *
 */
public class ImageBrowseActivity extends FragmentActivity {


    /**
     * A copy of the image paths, in the same order as SelectionManager.getImages(), filled once in
     * onCreate.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private int currentIndex = 0;
    private ImagePagerAdapter pagerAdapter = null;

    private ViewPager viewPager = null;
    private TextView backView = null;
    private Button sendButton = null;
    private CheckBox selectCheckBox = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_im_image_chooser_browse);

        viewPager = (ViewPager) findViewById(R.id.imagechooser_vp);
        sendButton = (Button) findViewById(R.id.imagechooser_send);
        selectCheckBox = (CheckBox) findViewById(R.id.imagechooser_selected);

        backView = (TextView) findViewById(R.id.imagechooser_back);

        // On each page change, currentIndex moves to the new page and the checkbox shows that
        // image's selection state.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;

                // index超出范围时使用空路径
                String path = "";
                if (position < imagePaths.size()) {
                    path = imagePaths.get(position);
                }

                if (SelectionManager.isSelected(path)) {
                    setSelectedState(true);
                } else {
                    setSelectedState(false);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("result", "browse is finish.");
                setResult(RESULT_OK, data);
                finish();
            }
        });

        selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 选中/反选逻辑
                ImageChooserModel.ImageEntry entry = SelectionManager.getImages().get(currentIndex);

                // By the time onClick runs, the checkbox has already toggled, so isChecked is the
                // state the user asked for.
                if (selectCheckBox.isChecked()) {
                    // At the limit the tap is undone: the tip is shown and the box unchecked, and
                    // since the count is unchanged the button is not refreshed.
                    if (SelectionManager.getSelectedCount() >= SelectionManager.MAX_COUNT) {
                        SelectionManager.showLimitTip(ImageBrowseActivity.this);
                        selectCheckBox.setChecked(false);
                    } else {
                        String title = entry.title;
                        // When the entry has no title, it falls back to the resolver, and to an
                        // empty string if that returns null, so select never receives a null
                        // title.
                        if (title == null || title.isEmpty()) {
                            title = ImageTitleResolver.getInstance().resolveTitle(entry.path);
                            if (title == null) {
                                title = "";
                            }
                        }

                        SelectionManager.select(entry.path, title);
                        updateSendButton(SelectionManager.getSelectedCount());

                    }

                } else {
                    SelectionManager.deselect(entry.path);
                    updateSendButton(SelectionManager.getSelectedCount());
                }

            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Finishing after the broadcast leaves sending to whoever receives this action.
                intent.setAction("com.baidu.sumeru.implugin.sendimage");
                sendBroadcast(intent);
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent.hasExtra("extra_index")) {
            for (ImageChooserModel.ImageEntry entry : SelectionManager.getImages()) {
                imagePaths.add(entry.path);
            }

            // 尝试初始化check
            currentIndex = intent.getIntExtra("extra_index", 0);

            String path = "";
            if (currentIndex < imagePaths.size()) {
                path = imagePaths.get(currentIndex);
            }

            if (SelectionManager.isSelected(path)) {
                setSelectedState(true);
            } else {
                setSelectedState(false);
            }

            // The button reflects selections made before this screen opened.
            updateSendButton(SelectionManager.getSelectedCount());

            pagerAdapter = new ImagePagerAdapter(imagePaths);
            viewPager.setAdapter(pagerAdapter);
            // The check state was set by hand above because opening on the first page need not
            // trigger onPageSelected.
            this.viewPager.setCurrentItem(currentIndex);

        }

        updateBackIcon();

    }

    /**
     * On failure the error is printed and the back view keeps no icon.
     */
    private void updateBackIcon() {
        try {
            if (backView != null) {
                Drawable drawable;
                drawable = ContextCompat.getDrawable(ImageBrowseActivity.this, R.drawable.bd_im_return);
                backView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive count makes the button blue and clickable with the count appended, e.g. 3 gives
     * the send label followed by "(3)"; zero or less makes it gray and not clickable.
     */
    public void updateSendButton(int count) {
        if (count > 0) {
            sendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_im_button_blue));
            sendButton.setTextColor(getResources().getColor(R.color.bd_im_white));
            sendButton.setClickable(true);
            sendButton.setText(getResources().getString(R.string.imagechooser_send) + "(" + count + ")");
        } else {
            sendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_im_button_gray));
            sendButton.setTextColor(getResources().getColor(R.color.bd_im_black));
            sendButton.setClickable(false);
            sendButton.setText(getResources().getString(R.string.imagechooser_send));
        }
    }

    /**
     * setChecked does not fire the checkbox's OnClickListener, so syncing the display here never
     * selects or deselects an image.
     */
    public void setSelectedState(boolean flag) {
        selectCheckBox.setChecked(flag);
    }
}
