/*
 * Holds four numeric settings, three of which can be replaced from a fixed table keyed by level.
 * setLevelPreset always stores the given level. It then overwrites angle, degree and core only
 * when the level equals one of the listed values from 3.2 to 5.3, in steps of 0.1, and any other
 * level leaves them unchanged. duplicate gives a separate copy, so a preset can be applied without
 * altering the source.
 */
package o00oOOOo

/**
 * 3 is not in the table, so setLevelPreset(3F) changes only level and keeps these defaults.
 */
data class VisualData(
    var angle: Long = 100000,
    var degree: Int = -1,
    var core: Float = 0.01F,
    var level: Float = 3F
) {
    fun setLevelPreset(f: Float){
        this.level = f
        // Matching uses exact Float equality, so 4.25F, or a computed value not exactly equal to a
        // listed literal, only updates level.
        if (f == 3.2F) {
            this.angle = 63095
            this.degree = -1
            this.core = 0.015F
        } else if (f == 3.3F) {
            this.angle = 50118
            this.degree = -1
            this.core = 0.02F
        } else if (f == 3.4F) {
            this.angle = 39810
            this.degree = -1
            this.core = 0.025F
        } else if (f == 3.5F) {
            this.angle = 31622
            this.degree = -1
            this.core = 0.031F
        } else if (f == 3.6F) {
            this.angle = 25118
            this.degree = -1
            this.core = 0.039F
        } else if (f == 3.7F) {
            this.angle = 19953
            this.degree = -1
            this.core = 0.05F
        } else if (f == 3.8F) {
            this.angle = 15849
            this.degree = -1
            this.core = 0.06F
        } else if (f == 3.9F) {
            this.angle = 12589
            this.degree = -1
            this.core = 0.08F
        } else if (f == 4F) {
            this.angle = 10000
            this.degree = 650
            this.core = 0.1F
        } else if (f == 4.1F) {
            this.angle = 7943
            this.degree = 600
            this.core = 0.12F
        } else if (f == 4.2F) {
            this.angle = 6310
            this.degree = 500
            this.core = 0.15F
        } else if (f == 4.3F) {
            this.angle = 5012
            this.degree = 450
            this.core = 0.2F
        } else if (f == 4.4F) {
            this.angle = 3981
            this.degree = 400
            this.core = 0.25F
        } else if (f == 4.5F) {
            this.angle = 3162
            this.degree = 300
            this.core = 0.3F
        } else if (f == 4.6F) {
            this.angle = 2512
            this.degree = 250
            this.core = 0.4F
        } else if (f == 4.7F) {
            this.angle = 1995
            this.degree = 200
            this.core = 0.5F
        } else if (f == 4.8F) {
            this.angle = 1585
            this.degree = 150
            this.core = 0.6F
        } else if (f == 4.9F) {
            this.angle = 1259
            this.degree = 100
            this.core = 0.8F
        } else if (f == 5F) {
            this.angle = 1000
            this.degree = 0
            this.core = 1F
        } else if (f == 5.1F) {
            this.angle = 794
            this.degree = 0
            this.core = 1.2F
        } else if (f == 5.2F) {
            this.angle = 631
            this.degree = 0
            this.core = 1.5F
        } else if (f == 5.3F) {
            this.angle = 501
            this.degree = 0
            this.core = 2F
        }
    }

    // Returns a new instance carrying the same values.
    fun duplicate(): VisualData {
        // All four properties are copied, so the result equals this under data-class equals, yet
        // later changes to one do not reach the other.
        val data = VisualData()
        data.core = this.core
        data.level = this.level
        data.degree = this.degree
        data.angle = this.angle
        return data
    }
}
