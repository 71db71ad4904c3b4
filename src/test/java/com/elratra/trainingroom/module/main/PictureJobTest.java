/*
 * Checks the image viewers: PicActivity's title counts the url extra together with urlList and
 * shows the position one-based, while ImageViewPagerActivity leaves the empty entry out of its
 * pages and opens at the selected index.
 */
package com.elratra.trainingroom.module.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.activities.activity.ImageViewPagerActivity;
import com.elratra.trainingroom.module.main.activity.PicActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class PictureJobTest extends AppTestBase {

    @Test
    public void picturesOpenFullScreenAtTheTappedOne() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(backend.url() + "/static/1.png", "", backend.url() + "/static/2.png"));
        // One url plus a one-item urlList gives two pictures, and position 1 is shown as "2/2".
        PicActivity pic = open(PicActivity.class, new Intent().putExtra("url", urls.get(0))
                .putStringArrayListExtra("urlList", new ArrayList<>(urls.subList(2, 3))).putExtra("position", 1));
        assertEquals("2/2", ((TextView) pic.findViewById(R.id.picTitle)).getText().toString());

        ImageViewPagerActivity pager = open(ImageViewPagerActivity.class, new Intent()
                .putStringArrayListExtra("ImageArray", urls).putExtra("selectPositon", 1));
        ViewPager pages = pager.findViewById(R.id.viewpager);
        // Three urls with one empty string yield two pages, and selectPositon 1 lands on index 1.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }
}
