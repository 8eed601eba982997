package m557;

/**
 * 円形予測：1ターンにangularVelocity度ずつ旋回する目標への着弾地点を算出する
 */
public class CircularIntercept extends Intercept {

    /**
     * With the heading turning w degrees a tick, the target runs on a circle of radius
     * v / w (w in radians): x gains r(cos h - cos(h + wt)) and y gains r(sin(h + wt) - sin h).
     * A target that does not turn goes straight.
     */
    void setEstimatedPosition(double x, double y, double heading, double velocity,
            double angularVelocity, double time) {
        if (angularVelocity == 0) {
            super.setEstimatedPosition(x, y, heading, velocity, angularVelocity, time);
            return;
        }
        double h = Math.toRadians(heading);
        double w = Math.toRadians(angularVelocity);
        double r = velocity / w;
        impactPoint.set(x + r * (Math.cos(h) - Math.cos(h + w * time)),
                        y + r * (Math.sin(h + w * time) - Math.sin(h)));
    }
}
