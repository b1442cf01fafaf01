package com.valsafen.android.api.vr;

/**
 * This class represents a Virtual Reality view direction.
 */
public class VRDirection {
    /**
     * Each angle is stored in degrees and always lies within [-180, 180] after normalize.
     */
    private final double yaw;
    private final double roll;
    private final double pitch;

    /**
     * Construct VRDirection object.
     *
     * @param pitch Pitch value in degrees.
     * @param yaw Yaw value in degrees.
     */
    public VRDirection(double pitch, double yaw) {
        this.yaw = normalize(yaw);
        // The two-argument form always sets roll to zero.
        this.roll = normalize(0D);
        this.pitch = normalize(pitch);
    }

    /**
     * Construct VRDirection object.
     *
     * @param pitch Pitch value in degrees.
     * @param roll Roll value in degrees.
     * @param yaw Yaw value in degrees.
     */
    public VRDirection(double pitch, double roll, double yaw) {
        this.yaw = normalize(yaw);
        this.roll = normalize(roll);
        this.pitch = normalize(pitch);
    }

    /**
     * Get pitch value of this VR direction.
     *
     * @return The pitch as a double value in degrees.
     */
    public double getPitch() {
        return pitch;
    }

    /**
     * Get roll value of this VR direction.
     *
     * @return The roll as a double value in degrees.
     */
    public double getRoll() {
        return roll;
    }

    /**
     * Get yaw value of this VR direction.
     *
     * @return The yaw as a double value in degrees.
     */
    public double getYaw() {
        return yaw;
    }

    @Override
    public String toString() {
        // Compute double using two-digit precision
        double pitch = Math.round(this.pitch * 100.0) / 100.0;
        double roll = Math.round(this.roll * 100.0) / 100.0;
        double yaw = Math.round(this.yaw * 100.0) / 100.0;
        // Each value is rounded to two decimals for display only. For example, a pitch of 12.3456
        // prints as 12.35, while getPitch still returns the full value.
        return "VRDir{ pitch=" + pitch + ", roll=" + roll + ", yaw=" + yaw + " }";
    }

    /**
     * Out-of-range angles are replaced by 0, not wrapped, so 190 becomes 0 rather than -170. The
     * bounds are inclusive, so ±180 is kept. NaN fails both comparisons and passes through
     * unchanged.
     */
    private double normalize(double angle) {
        if (angle < -180 || angle > 180) {
            return 0D;
        }
        return angle;
    }
}
