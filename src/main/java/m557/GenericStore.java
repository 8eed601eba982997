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

    public void set(double x1,double y1) {
        x=x1;
        y=y1;
    }

    /**
     * Unset doubles hold -99999, the same value as Enemy.UNKNOWN, while time and inittime start at
     * 0.
     */
    private final void initFields() {
        x = -99999;
        y = -99999;
        heading = -99999;
        velocity = -99999;
        distance = -99999;
        energy = -99999;
        time = 0;
        deltaHeading = -99999;
        heWasShooted = false;
        length = -99999;
        power = -99999;
        using = false;
        initx = -99999;
        inity = -99999;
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
        // deltaHeading is set to 0 here, while length and power keep the -99999 placeholder.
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
        // The firing point is copied into initx and inity, so it survives later changes to x and y
        // through set.
        initx = x_;
        inity = y_;
        inittime = 0;
    }

    /**
     * Only x and y are set; every other field keeps its initFields value.
     */
    public GenericStore(double x_, double y_) {
    	initFields();
    	set(x_,y_);
    }
    
}
