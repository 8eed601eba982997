package m557;

/**
 * Unlike GenericStore, every field starts at zero rather than Enemy.UNKNOWN, so an unset location
 * reads as the origin.
 */
public class ExpectEnemyLocation {
    public double x;
    public double y;

    public boolean heWasShooted;
    public boolean turnRev;
    public boolean velRev;
    
    public double logDistance, logBearingMe;
    public int timePoint;

    private final void initFields() {
        x = 0;
        y = 0;
        heWasShooted = false;
        turnRev = false;
        velRev = false;
        logDistance = 0;
        logBearingMe = 0;
        timePoint = 0;
    }

    public ExpectEnemyLocation() {
        initFields();
    }
}
