/*
 * Tracks one opponent's identity, liveness, hit and shooting statistics, and two Vector histories
 * of GenericStore records. Every constructor seeds enemyStoreList with one record whose fields are
 * all UNKNOWN and whose time is 0. That way getNewEnemyInfo can read a latest record before any
 * real data is appended.
 */
package m557;

import java.util.Vector;

public class Enemy {

    public static final double UNKNOWN = -99999;

    public int id;
    public String name;
    public Vector bulletStoreList;
    public Vector enemyStoreList;
    public boolean isAlive;
    public boolean isFired;
    public int hitCount;
    public double dengerousRate;
    public Enemy nearestEnemy;
    public double latestBulletPower;

    public double deltaShoot;
    public double deltaShootSum;
    public int deltaShootNum;
    public boolean deltaRevFlg;
    public double deltaDistance;
    public double expectWallHitDamage;

    public GenericStore getNewEnemyInfo() {
        // lastElement throws on an empty Vector. The constructor's seed record keeps the list
        // non-empty unless a caller clears it.
        return (GenericStore) enemyStoreList.lastElement();
    }

    private final void initFields() {
        id = 0;
        name = null;
        enemyStoreList = new Vector();
        bulletStoreList = new Vector();
        isAlive = true;
        isFired = false;
        hitCount = 0;
        dengerousRate = 0;
        nearestEnemy = null;
        latestBulletPower = 0;
        deltaShoot = 0;
        deltaShootSum = 0;
        deltaShootNum = 0;
        deltaRevFlg = false;
        deltaDistance = 0;
        expectWallHitDamage = 0;
    }

    public Enemy() {
        initFields();
        GenericStore es = new GenericStore(UNKNOWN,UNKNOWN,UNKNOWN,UNKNOWN,UNKNOWN,UNKNOWN,0);
        enemyStoreList.addElement(es);
    }

    public Enemy(int enemyId, String enemyName) {
        // this() runs initFields and the seeding first, so only id and name are overwritten here.
        this();
        id = enemyId;
        name = enemyName;
    }
}
