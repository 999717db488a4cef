package app.health;

import static org.junit.Assert.assertEquals;

import com.lib.health.utils.VisionDegreeStage;
import com.lib.health.utils.VisionStage;
import com.lib.health.utils.VitalSignStage;

import org.junit.Test;

public class HealthThresholdsTest {

    @Test
    public void bloodPressureBandsTakeLowFirstAndHighLimitsInclusive() {
        assertEquals(VitalSignStage.NORMAL, HealthThresholds.classifyBloodPressure(140, 90));
        assertEquals(VitalSignStage.HIGH, HealthThresholds.classifyBloodPressure(141, 90));
        assertEquals(VitalSignStage.HIGH, HealthThresholds.classifyBloodPressure(120, 91));
        assertEquals(VitalSignStage.LOW, HealthThresholds.classifyBloodPressure(85, 95));
        assertEquals(VitalSignStage.LOW, HealthThresholds.classifyBloodPressure(150, 59));
    }

    @Test
    public void beatsAndOxygenBoundsAreInclusive() {
        assertEquals(VitalSignStage.NORMAL, HealthThresholds.classifyBeats(60));
        assertEquals(VitalSignStage.LOW, HealthThresholds.classifyBeats(59));
        assertEquals(VitalSignStage.HIGH, HealthThresholds.classifyBeats(101));
        assertEquals(VitalSignStage.NORMAL, HealthThresholds.classifyOxygen(94));
        assertEquals(VitalSignStage.LOW, HealthThresholds.classifyOxygen(93));
    }

    @Test
    public void visionLevelAndDegreeStages() {
        assertEquals(VisionStage.NORMAL, HealthThresholds.classifyVisionLevel(5.0f));
        assertEquals(VisionStage.MYOPIA, HealthThresholds.classifyVisionLevel(4.9f));
        assertEquals(VisionStage.HYPEROPIA, HealthThresholds.classifyVisionLevel(5.1f));
        assertEquals(VisionDegreeStage.HEAVY, HealthThresholds.classifyVisionDegree(-1));
        assertEquals(VisionDegreeStage.LIGHT, HealthThresholds.classifyVisionDegree(299));
        assertEquals(VisionDegreeStage.MIDDLE, HealthThresholds.classifyVisionDegree(300));
        assertEquals(VisionDegreeStage.HEAVY, HealthThresholds.classifyVisionDegree(600));
    }
}
