package m557;

/**
 * 直線予測で、原点から今撃った弾が目標に当たる地点を算出する
 */
public class Intercept {
    // calculateの結果。次のcalculateで上書きされる
    public GenericStore impactPoint;

    /**
     * The target goes on from its recorded position for the ticks since it was recorded plus the
     * bullet's flight time. The flight time is iterated until it changes by less than 0.01 tick,
     * 20 times at most, since a target as fast as the bullet never settles.
     */
    public void calculate(double xOrigin, double yOrigin, double xTarget, double yTarget,
            double targetHeading, double targetVelocity, double bulletPower,
            double angularVelocity, long timeSinceRecorded) {
        double bulletVelocity = CBLite.getBulletVelocity(bulletPower);
        double flightTime = 0;
        for (int i = 0; i < 20; i++) {
            setEstimatedPosition(xTarget, yTarget, targetHeading, targetVelocity, angularVelocity,
                    timeSinceRecorded + flightTime);
            double newFlightTime = CBLite.calcDistance(xOrigin, yOrigin, impactPoint.x, impactPoint.y) / bulletVelocity;
            if (Math.abs(newFlightTime - flightTime) < 0.01) {
                break;
            }
            flightTime = newFlightTime;
        }
    }

    /**
     * 目標が直線で進んだ位置をimpactPointに設定する
     */
    void setEstimatedPosition(double x, double y, double heading, double velocity,
            double angularVelocity, double time) {
        impactPoint.set(x + velocity * time * Math.sin(Math.toRadians(heading)),
                        y + velocity * time * Math.cos(Math.toRadians(heading)));
    }

    public Intercept() {
        impactPoint = new GenericStore(0, 0);
    }
}
