/*
 * Mutable record of a position, heading, speed and distance, plus either energy with a scan time
 * or a bullet power, held as history entries. Each constructor first calls initFields. Any field
 * it does not assign keeps Enemy.UNKNOWN, 0 or false, so readers can tell unset values from real
 * ones.
 */
package m557;

public class GenericStore {
    public double x;
    public double y;
    public double heading;
    public double velocity;
    public double distance;
    public double energy;
    public long time;
    public double deltaHeading;
    public boolean heWasShooted;
    public double length;
    public double power;
    public boolean using;
    public double initx;
    public double inity;
    public long inittime;

    /**
     * Changes only x and y, so initx, inity and inittime keep whatever the bullet constructor
     * stored.
     */
    public void set(double x1,double y1) {
        x=x1;
        y=y1;
    }

    /**
     * Unset doubles hold Enemy.UNKNOWN, while time and inittime start at 0.
     */
    private final void initFields() {
        x = Enemy.UNKNOWN;
        y = Enemy.UNKNOWN;
        heading = Enemy.UNKNOWN;
        velocity = Enemy.UNKNOWN;
        distance = Enemy.UNKNOWN;
        energy = Enemy.UNKNOWN;
        time = 0;
        deltaHeading = Enemy.UNKNOWN;
        heWasShooted = false;
        length = Enemy.UNKNOWN;
        power = Enemy.UNKNOWN;
        using = false;
        initx = Enemy.UNKNOWN;
        inity = Enemy.UNKNOWN;
        inittime = 0;
    }

    public GenericStore() {
        initFields();
    }

    // 通常のスキャン時
    public GenericStore(double x_, double y_, double heading_, double velocity_, double distance_, double energy_, long time_) {
        initFields();
        x         = x_;
        y         = y_;
        heading   = heading_;
        velocity  = velocity_;
        distance  = distance_;
        energy    = energy_;
        time      = time_;
        // deltaHeading is set to 0 here, while length and power keep Enemy.UNKNOWN.
        deltaHeading = 0;
        heWasShooted = false;
    }

    // 弾発射時
    public GenericStore(double x_, double y_, double heading_, double velocity_, double distance_, double power_) {
        initFields();
        x         = x_;
        y         = y_;
        heading   = heading_;
        velocity  = velocity_;
        distance  = distance_;
        power  = power_;
        // The launch point is copied into initx and inity. Energy stays Enemy.UNKNOWN and time
        // stays 0, unlike in the scan constructor.
        initx = x_;
        inity = y_;
        inittime = 0;
    }

    public GenericStore(double x_, double y_) {
    	// Only x and y are set; heading, velocity and the rest stay at their initFields defaults.
    	initFields();
    	set(x_,y_);
    }
    
}
