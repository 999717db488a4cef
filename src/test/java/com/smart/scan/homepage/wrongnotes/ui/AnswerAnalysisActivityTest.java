package com.smart.scan.homepage.wrongnotes.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.smart.scan.R;
import com.smart.scan.dao.NorleMexBean;
import com.smart.scan.dao.ScanDataManager;
import com.smart.scan.dao.ScanResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.bootstrap.AppContextHolder;
import app.norlemex.WrongNotes;

@RunWith(RobolectricTestRunner.class)
public class AnswerAnalysisActivityTest {

    @Test
    public void savingAWrongNoteStoresItsNewLevelAnalysisAndRemark() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setApplication(app);
        ScanDataManager.getInstance().init(app);
        ScanResultBean result = new ScanResultBean();
        ScanDataManager.getInstance().insertScanResult(result);
        NorleMexBean note = WrongNotes.REPOSITORY.create(result, "数学", 3);

        AnswerAnalysisActivity.start(note);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AnswerAnalysisActivity activity = Robolectric.buildActivity(AnswerAnalysisActivity.class, intent).setup().get();
        activity.findViewById(R.id.v_level_fully).performClick();
        ((EditText) activity.findViewById(R.id.et_analysis)).setText("移项要变号");
        ((EditText) activity.findViewById(R.id.et_remark)).setText("再做一遍");
        // A pause before saving: the save button drops a click within 500 ms of the last accepted one
        // (ClickGuard keeps that time across tests in one run, while the fake clock restarts for each).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        activity.findViewById(R.id.tv_save).performClick();

        NorleMexBean saved = WrongNotes.REPOSITORY.getAll().get(0);
        assertEquals(1, saved.getLevel());
        assertEquals("移项要变号", saved.getAnalysis());
        assertEquals("再做一遍", saved.getRemark());
    }
}
