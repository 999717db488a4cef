package app.health;

import static org.junit.Assert.assertEquals;

import com.lib.health.utils.VisionStage;
import com.lib.health.utils.VitalSignStage;

import org.junit.Test;

public class HealthThresholdsTest {

    @Test
    public void bloodPressureBandsPutLowBeforeHigh() {
        assertEquals(VitalSignStage.NORMAL, HealthThresholds.classifyBloodPressure(120, 80));
        assertEquals(VitalSignStage.NORMAL, HealthThresholds.classifyBloodPressure(140, 90));
        assertEquals(VitalSignStage.LOW, HealthThresholds.classifyBloodPressure(89, 70));
        assertEquals(VitalSignStage.LOW, HealthThresholds.classifyBloodPressure(150, 59));
        assertEquals(VitalSignStage.HIGH, HealthThresholds.classifyBloodPressure(141, 80));
        assertEquals(VitalSignStage.HIGH, HealthThresholds.classifyBloodPressure(120, 91));
    }

    @Test
    public void visionLevelFiveIsNormalBelowMyopiaAboveHyperopia() {
        assertEquals(VisionStage.NORMAL, HealthThresholds.classifyVisionLevel(5.0f));
        assertEquals(VisionStage.MYOPIA, HealthThresholds.classifyVisionLevel(4.9f));
        assertEquals(VisionStage.HYPEROPIA, HealthThresholds.classifyVisionLevel(5.1f));
    }
}
