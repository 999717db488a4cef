package com.lib.health.ui.viewmodel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VisionMeasureViewModelTest {

    /** Answers one optotype after another, as the arrow buttons do, and returns the verdict. */
    private static int answer(VisionMeasureViewModel viewModel, boolean... correct) {
        viewModel.reset();
        int verdict = 0;
        for (boolean c : correct) {
            viewModel.getSelected()[viewModel.getLevel()] = c;
            viewModel.setLevel(viewModel.getLevel() + 1);
            verdict = viewModel.calcResultLevel();
            if (verdict != 0) break;
        }
        return verdict;
    }

    @Test
    public void threeRightPassAThreeWrongFailAndFewerLeaveTheLevelOpen() {
        VisionMeasureViewModel viewModel = new VisionMeasureViewModel();
        assertEquals(0, answer(viewModel, true, true));
        assertEquals(2, answer(viewModel, true, false, true, true));
        assertEquals(1, answer(viewModel, false, true, false, false));
        assertEquals(2, answer(viewModel, false, true, false, true, true));
    }
}
