package com.smart.scan.homepage.wrongnotes.vm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.smart.scan.dao.NorleMexBean;
import com.smart.scan.dao.ScanDataManager;
import com.smart.scan.dao.ScanResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.norlemex.WrongNotes;

@RunWith(RobolectricTestRunner.class)
public class WrongNotesViewModelTest {

    @Test
    public void filtersTheStoredNotesByLevelAndSubjectTogether() throws InterruptedException {
        ScanDataManager.getInstance().init(RuntimeEnvironment.getApplication());
        add("数学", 2);
        add("数学", 3);
        add("英语", 2);
        WrongNotesViewModel viewModel = new WrongNotesViewModel();

        viewModel.queryAllAndFilter(2, "数学");
        List<NorleMexBean> shown = await(viewModel);
        assertEquals(1, shown.size());
        assertEquals("数学", shown.get(0).getSubject());
        assertEquals(2, shown.get(0).getLevel());

        // Level 0 is "all levels": only the subject filter applies.
        viewModel.filter(0, "数学");
        assertEquals(2, await(viewModel).size());
    }

    private static void add(String subject, int level) {
        ScanResultBean result = new ScanResultBean();
        ScanDataManager.getInstance().insertScanResult(result);
        WrongNotes.REPOSITORY.create(result, subject, level);
    }

    /** Waits for the value the view model posts from its IO coroutine. */
    private static List<NorleMexBean> await(WrongNotesViewModel viewModel) throws InterruptedException {
        List<NorleMexBean> before = viewModel.getNotesLiveData().getValue();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<NorleMexBean> value = viewModel.getNotesLiveData().getValue();
            if (value != null && value != before) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no notes were posted");
    }
}
