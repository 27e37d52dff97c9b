/*
 * Sets the static OCR result, then opens the tool menu; its "识别结果" item starts OcrResultActivity,
 * which must show that text and copy it to the clipboard from its title bar.
 */
package com.alvenor.mlxiaomingclick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Activity.OcrResultActivity;
import com.alvenor.mlxiaomingclick.Activity.mlclickapptoolMenuActivity001;
import com.alvenor.mlxiaomingclick.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OcrResultTest extends AppTest {

    @Test
    public void debugMenuOpensOcrResultThatCopiesIt() {
        // Set before any screen exists, so the value is in place when the result screen is
        // created.
        DataUtil.ocrResult = "识别出的文字";
        mlclickapptoolMenuActivity001 menu = Robolectric.buildActivity(mlclickapptoolMenuActivity001.class).setup().get();
        clickText(decor(menu), "识别结果");
        OcrResultActivity activity = Robolectric.buildActivity(OcrResultActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("识别出的文字", ((TextView) activity.findViewById(R.id.id_result)).getText().toString());
        clickText(activity.findViewById(R.id.id_title_bar), "复制");
        assertEquals("识别出的文字", clip());
    }
}
