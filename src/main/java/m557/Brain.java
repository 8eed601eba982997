/*
 * Turns the combat events buffered since the last turn into a per-enemy history of GenericStore
 * snapshots, then picks which enemy to aim at. The on* handlers file each event under the enemy's
 * name, creating the Enemy on first sight, and think(), called once per turn after them, drains
 * those tables. For every enemy think() adds a snapshot, compares expected and observed energy to
 * spot a shot, finds its nearest rival and rates its danger, keeping the highest-rated living one
 * as target. Each spotted shot becomes a simulated bullet that moveBullets advances and
 * eraseBullet removes. Aim points come from circular prediction or from replaying a matching
 * stretch of logged movement. onDeath and onWin park the enemy table and own history in static
 * fields that outlive the instance.
 */
package m557;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.DeathEvent;
import robocode.Event;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.WinEvent;

/**
 * 戦闘イベントを分析して敵情報を管理し、攻撃対象を決定する
 */
public class Brain {
    // 再生成時にEnemyListと自分のデータを取得する為に使うstatic領域         
    public static Hashtable enemyListBak = null;
    public static Vector myStoreListBak = null;

    /**
     * Supplies our own position, heading, energy, field size and the angle, distance and damage
     * helpers used throughout; null unless the Brain(CBLite) constructor is used.
     */
    CBLite robot;

    /**
     * Enemies keyed by name, added by createEnemy and never removed here; a dead enemy stays with
     * isAlive false, so think() still loops over it.
     */
    public Hashtable enemyList;
    /**
     * One snapshot of ourselves is appended per think() call; getLogTraceEnemyImpactPoint indexes
     * it by a logged time, treating list position as the tick.
     */
    public Vector myStoreList;
    
    /**
     * Each table holds, per key, only the newest event of its kind since the last think(); a
     * second one for the same key in one turn replaces the first. All but the scan table are
     * emptied per name as think() consumes them.
     */
    Hashtable bulletHitEventList;
    Hashtable bulletHitBulletEventList;
    Hashtable bulletMissedEventList;
    Hashtable hitByBulletEventList;
    Hashtable hitRobotEventList;
    Hashtable robotDeathEventList;
    Hashtable scannedRobotEventList;
    Event     deathEvent;
    Event     hitWallEvent;
    Event     winEvent;
    /**
     * Rebuilt on every think(): the living enemy with the highest dengerousRate, or null when none
     * is alive.
     */
    Enemy     target;          // 最も脅威の高い敵 

    // この辺は自分の情報  
    double    beforeRobotX;    // ひとつ前の自分のX座標 
    double    beforeRobotY;    // ひとつ前の自分のY座標 
    double    bbeforeRobotHeading; // 2つ前の自分のheading
    double    beforeRobotHeading; // ひとつ前の自分のheading  
    double    beforeRobotVelocity; // ひとつ前の自分の速度
    double    beforeRobotEnergy; // ひとつ前の自分のエネルギ
    
    /**
     * Our turn since the previous think(), worked out at the very end of think().
     */
    double    deltaHeading; // 自分のheading差分

    double    teritoryX;       // 縄張りX座標
    double    teritoryY;       // 縄張りY座標
    /**
     * Set by the caller; at the start of the next think() it is copied into the target's newest
     * snapshot as heWasShooted, which the log search later reads.
     */
    public boolean   shooted;      // 撃ったかどうか
    public Bullet    lastBullet;   // shoot時に保存しておく
    /**
     * Counter for new Enemy IDs, handed out from 0 in order of first sighting.
     */
    int       enemyID;         // Enemyクラスの通番

    // 射撃計算実行時のブレイン内インスタンス共有
    Intercept intercept;
    /**
     * intercept serves our own circular aiming and eintercept the guess of where an enemy aimed;
     * each call overwrites the instance's impactPoint, and coordinate is the one result object
     * getLogTraceEnemyImpactPoint hands back on every call.
     */
    Intercept eintercept;
    GenericStore coordinate;

    // 距離別の位置情報ベクター 
    Vector dist100Vector;
    /**
     * Match buckets by how far the enemy was from us at the matched moment; all are cleared at the
     * start of each log search.
     */
    Vector dist200Vector;
    Vector dist400Vector;
    Vector distFarVector;
    /**
     * Filled by chkExpectEnemyLocationList and cleared only when a new log search starts, so it
     * keeps growing across the up to four bucket checks of one search.
     */
    Vector shootedVector;
    /**
     * Unseeded, so the pick among equal log matches varies between runs.
     */
    Random random;
    
    /**
     *  Method ：initialize
     *  処理内容：何もしない
     */
    public void initialize() {
    }
    
    /**
     * 自分の最新情報を取得   
     */
    public GenericStore getNewMyInfo() {
        // lastElement throws when the list is empty, which is why think() checks the size before
        // calling it.
        return (GenericStore) myStoreList.lastElement();
    }

    /**
     * 戦闘マネージャより1ターン毎に呼び出されるメイン戦略処理関数  
     */
    public void think() {
        double expectEnergy; // 履歴から算出した「現在のエネルギー」の期待値
                             // (エナジーが表現されるイベントから比較して計算)
        double nowEnergy; // イベントから認識された、相手のタイムスタンプでのEnergy
                          // この2つのenergyがズレる場合が、その相手が撃ったとき。

        if (target != null) {
            // 前回ターゲットした相手がいるなら、前回シュートしたかしないかを履歴情報に
            // 記録しておく
            GenericStore es = target.getNewEnemyInfo();
            // This is the previous turn's target, read before target is reset below.
            if ( es!=null ) {
                es.heWasShooted = shooted;
            }
        }
        // 
        target = null;
        // 
        GenericStore ms = new GenericStore(robot.robotX,robot.robotY,robot.robotHeading,
            robot.robotVelocity,0,robot.robotEnergy,robot.time);
        // 初めて登録する自分情報の場合は、deltaHeadingは0　        
        if ( myStoreList.size() > 0 ) {
            // Turn since our previous snapshot; the first snapshot has nothing to compare to and
            // gets 0.
            ms.deltaHeading = robot.normalRelativeAngle(ms.heading-getNewMyInfo().heading);    
        } else {
            ms.deltaHeading = 0;
        }
        // 最後にベクターに自分情報を追加する
        myStoreList.addElement(ms);
        // 敵情報の数だけループまわすぞー
        for (Enumeration en = enemyList.elements(); en.hasMoreElements();) {
            Enemy enemy = (Enemy) en.nextElement();
            // Cleared so a nearest enemy from last turn cannot linger when setNearestEnemy finds
            // none this turn.
            enemy.nearestEnemy = null;
            // *************************************************************
            // 以下はすべてのイベント共通の位置決定処理  
            // *************************************************************

            // 最新情報のEnergyを取ってくる為のネタ
            GenericStore prevGenericStore = enemy.getNewEnemyInfo();
            // Both start at the last known energy, so an enemy with no events this turn shows no
            // gap and is not marked as firing.
            expectEnergy = prevGenericStore.energy;
            nowEnergy = prevGenericStore.energy;
            
            // そのターンでスキャンイベントがあるならそれを認識して、Energyを補正
            ScannedRobotEvent sre = (ScannedRobotEvent) scannedRobotEventList.get(enemy.name);
            // Scan events are not removed from their table, so the same one is seen again on later
            // turns; the time check keeps it from adding a second snapshot. Position is our
            // position plus distance along the absolute bearing, using sin for x and cos for y.
            if (sre != null) {
                // まず過去情報登録
                // ただしイベントの発生履歴とスキャンイベントの時間が被ってないか注意
                if ( enemy.getNewEnemyInfo().time != sre.getTime() ) {
                    // 位置の記録
                    GenericStore es = new GenericStore(robot.robotX + sre.getDistance() * Math.sin(Math.toRadians(robot.normalAbsoluteAngle(robot.robotHeading + sre.getBearing()))),       
                    robot.robotY + sre.getDistance() * Math.cos(Math.toRadians(robot.normalAbsoluteAngle(robot.robotHeading + sre.getBearing()))),
                    sre.getHeading(), 
                    sre.getVelocity(),
                    sre.getDistance(), 
                    sre.getEnergy(), 
                    sre.getTime());
                    // deltaheadingを記録
                    es.deltaHeading = robot.normalRelativeAngle(es.heading - enemy.getNewEnemyInfo().heading);
                    // 過去の履歴リストに登録 
                    enemy.enemyStoreList.addElement(es);
                    // スキャンイベントから正確なエネルギを取得
                    nowEnergy = sre.getEnergy();
                } 
                
                // 前回のスキャンで壁衝突が予想されていたら、その分を期待値に反映する
                if (enemy.expectWallHitDamage > 0.0) {
                    // Only the predicted wall damage is taken off, so a shot fired in the same
                    // tick still leaves a gap.
                    expectEnergy -= enemy.expectWallHitDamage;
                }

                // ***************************************************
                // 相手が壁に当たる場合の期待値分析
                // ***************************************************
                if (robot.chkOutOfBattleField(enemy.getNewEnemyInfo().x,
                                        enemy.getNewEnemyInfo().y,
                                        sre.getHeading(),
                                        sre.getVelocity())) {
                     // 壁衝突があるかも・・？
                     enemy.expectWallHitDamage = robot.getWallHitDamage(sre.getVelocity());
                 } else {
                     // Cleared when no wall hit is predicted, so the next turn subtracts nothing;
                     // the check uses the newest stored position with this scan's heading and
                     // velocity.
                     enemy.expectWallHitDamage = 0.0;
                 }  
                
            }

            // ***************************************************
            // bullet系のイベント処理  
            // ***************************************************
            BulletHitEvent bhe = (BulletHitEvent) bulletHitEventList.get(enemy.name);
            // Our bullet hit this enemy, so its position is taken from the bullet and its damage
            // is subtracted from the expectation; otherwise the drop would be read as a shot.
            if (bhe != null) {
                // Fields this event cannot supply are stored as Enemy.UNKNOWN.
                // calcEnemyDengerousRate and createBullet test for that value.
                if ( enemy.getNewEnemyInfo().time != bhe.getTime() ) {
                    // 位置の記録
                    GenericStore es = new GenericStore(
                    bhe.getBullet().getX(), 
                    bhe.getBullet().getY(), 
                    Enemy.UNKNOWN, 
                    Enemy.UNKNOWN, 
                    robot.calcDistance(robot.robotX,robot.robotY,bhe.getBullet().getX(),bhe.getBullet().getY()),
                    bhe.getEnergy(), 
                    bhe.getTime());
                    // deltaheadingを記録
                    es.deltaHeading = robot.normalRelativeAngle(es.heading - enemy.getNewEnemyInfo().heading);
                    // 過去の履歴リストに登録 
                    enemy.enemyStoreList.addElement(es);
                    // イベントから正確なエネルギを取得
                    nowEnergy = bhe.getEnergy();
                }  
                // Removing the event after use keeps it from being counted again next turn; the
                // other event kinds below do the same.
                bulletHitEventList.remove(enemy.name);
                // 着弾によるダメージ分を期待値から引く
                expectEnergy -= robot.getBulletDamage(bhe.getBullet().getPower());
            }

            HitRobotEvent hre = (HitRobotEvent) hitRobotEventList.get(enemy.name);
            if (hre != null) {
                // The enemy is put one robot radius from us along the collision bearing. Distance
                // 0.1 avoids the zero case in calcEnemyDengerousRate and makes 1/distance there
                // large (10).
                if ( enemy.getNewEnemyInfo().time != hre.getTime() ) {
                    double deg = robot.robotHeading + hre.getBearing();
                    double robotR = robot.getRobotR();
                    // 位置の記録
                    GenericStore es = new GenericStore(
                        robot.robotX + robotR * Math.sin(Math.toRadians(deg)),     
                        robot.robotY + robotR * Math.cos(Math.toRadians(deg)), 
                        Enemy.UNKNOWN, 
                        Enemy.UNKNOWN, 
                        0.1,
                        hre.getEnergy(),
                        hre.getTime());
                    // deltaheadingを記録
                    es.deltaHeading = robot.normalRelativeAngle(es.heading - enemy.getNewEnemyInfo().heading);
                    // 過去の履歴リストに登録 
                    enemy.enemyStoreList.addElement(es);
                    // イベントから正確なエネルギを取得
                    nowEnergy = hre.getEnergy();
                    // Each collision raises hitCount, which multiplies the danger rate by
                    // hitCount+1.
                    enemy.hitCount++;
                }  
                hitRobotEventList.remove(enemy.name);
                // 衝突ダメージ分を期待値から引く
                expectEnergy -= robot.getRobotHitDamage();
            }

            RobotDeathEvent rde = (RobotDeathEvent) robotDeathEventList.get(enemy.name);
            if (rde != null) {
                if ( enemy.getNewEnemyInfo().time != rde.getTime() ) {
                    // 位置の記録
                    GenericStore es = new GenericStore(
                    Enemy.UNKNOWN, 
                    Enemy.UNKNOWN, 
                    Enemy.UNKNOWN, 
                    Enemy.UNKNOWN, 
                    Enemy.UNKNOWN,
                    Enemy.UNKNOWN, 
                    rde.getTime());
                    // deltaheadingを記録
                    es.deltaHeading = robot.normalRelativeAngle(es.heading - enemy.getNewEnemyInfo().heading);
                    // 過去の履歴リストに登録 
                    enemy.enemyStoreList.addElement(es);
                    // A dead enemy's entry carries only the time; every other field holds
                    // Enemy.UNKNOWN.
                    nowEnergy = 0.0;
                }  
                robotDeathEventList.remove(enemy.name);
                // A dead enemy is skipped by target selection and rated 0 by
                // calcEnemyDengerousRate.
                enemy.isAlive = false;
            }

            HitByBulletEvent hbbe = (HitByBulletEvent) hitByBulletEventList.get(enemy.name);
            if (hbbe != null) {
                if  ( enemy.getNewEnemyInfo().time != hbbe.getTime() ) {
                    GenericStore es = new GenericStore(
                    Enemy.UNKNOWN, 
                    Enemy.UNKNOWN, 
                    Enemy.UNKNOWN, 
                    Enemy.UNKNOWN, 
                    Enemy.UNKNOWN,
                    Enemy.UNKNOWN,
                    hbbe.getTime());
                    // deltaheadingを記録
                    es.deltaHeading = robot.normalRelativeAngle(es.heading - enemy.getNewEnemyInfo().heading);
                    // 過去の履歴リストに登録 
                    enemy.enemyStoreList.addElement(es);
                    // Being hit by this enemy also raises its hitCount and so its danger rate.
                    enemy.hitCount++;
                    // No energy reading this turn: the gain added to the expectation below is
                    // added here too, so the hit opens no gap.
                    nowEnergy += robot.getBulletGain(hbbe.getBullet().getPower());
                }  
                hitByBulletEventList.remove(enemy.name);
                // 命中によるエネルギ回復分を期待値に足す
                expectEnergy += robot.getBulletGain(hbbe.getBullet().getPower());    
                // Drops the simulated bullet of that enemy whose power matches and which is
                // nearest to us.
                eraseBullet(hbbe.getName(),hbbe.getBullet());
            }

            BulletHitBulletEvent bhbe = (BulletHitBulletEvent) bulletHitBulletEventList.get(enemy.name);
            // Keyed by the owner of the hit bullet, so this is one of this enemy's bullets being
            // shot down by ours.
            if (bhbe != null) {
                if  ( enemy.getNewEnemyInfo().time != bhbe.getTime() ) {
                    // 位置の記録（直前の位置をコピーして経由地として使う）
                    GenericStore es = new GenericStore(
                    prevGenericStore.x, 
                    prevGenericStore.y, 
                    Enemy.UNKNOWN,
                    Enemy.UNKNOWN,
                    robot.calcDistance(robot.robotX,robot.robotY,prevGenericStore.x,prevGenericStore.y), 
                    Enemy.UNKNOWN,
                    bhbe.getTime());
                    // deltaheadingを記録
                    es.deltaHeading = robot.normalRelativeAngle(es.heading - enemy.getNewEnemyInfo().heading);
                    // 過去の履歴リストに登録 
                    enemy.enemyStoreList.addElement(es);
                }  
                bulletHitBulletEventList.remove(enemy.name);
                // The event is keyed by the name on the hit bullet, so it is this enemy's bullet.
                eraseBullet(bhbe.getHitBullet().getName(),bhbe.getHitBullet());
            }

            // ***************************************************
            // 最寄りの敵とロックオン先の決定ゾーン  
            // ***************************************************
            setNearestEnemy(enemy);
            // A gap means energy went missing without an event to explain it, taken as a shot of
            // that power. Example: expectation 100, scan shows 98.5, so isFired is set with
            // latestBulletPower 1.5.
            if (expectEnergy > nowEnergy) {
                enemy.isFired = true;                 // シュートしたってマークして
                enemy.latestBulletPower = expectEnergy - nowEnergy; // どんなシュートなのか把握する
            } else {
                enemy.isFired = false;                // 撃ってなかったってマークして
            }

            // ****************************************
            // 敵の危険度をrateする    
            // ****************************************
            enemy.dengerousRate = calcEnemyDengerousRate(enemy);

            // The first living enemy seen becomes target and later ones replace it only with a
            // strictly higher rate, so on a tie the one reached first in Hashtable order, which
            // has no set order, wins.
            if (target == null) {
                if (enemy.isAlive) { 
                    target = enemy;
                }
            } else {
                if (enemy.isAlive) { 
                    // 生き残ってるロボットは危険度だけ比べる
                    if (target.dengerousRate < enemy.dengerousRate) {
                        target = enemy;
                    }
                }
            }
        }
 
        // A second pass so that, when createBullet runs, every enemy already has this turn's
        // snapshot and nearestEnemy.
        for (Enumeration en = enemyList.elements(); en.hasMoreElements();) {
            Enemy enemy = (Enemy) en.nextElement();
            // ****************************************
            // 発射済みロボならbulletStoreに
            // シュートデータを保存  
            // ****************************************
            if ( enemy.isFired ) {
                // Power may be well above 3 here when unexplained losses add to the gap;
                // createBullet caps it.
                createBullet(enemy,enemy.latestBulletPower);
            }
            // ****************************************
            // すべての発射済み弾の位置を更新する
            // ****************************************
            moveBullets(enemy);
        }
        // **************************************************************
        // ターンの一番最後で今回の自分のデータを記録する 
        // **************************************************************
        deltaHeading = robot.normalRelativeAngle(robot.robotHeading - beforeRobotHeading);
        // Stored last because createBullet above must still see the previous turn's values, our
        // state one tick back when the enemy fired; deltaHeading has to be taken before
        // beforeRobotHeading is replaced.
        beforeRobotX = robot.robotX;
        beforeRobotY = robot.robotY;
        bbeforeRobotHeading = beforeRobotHeading; // 2つ前の自分のheading
        beforeRobotHeading = robot.robotHeading; // ひとつ前の自分のheading
        beforeRobotVelocity = robot.robotVelocity; // ひとつ前の自分の速度
        beforeRobotEnergy = robot.robotEnergy; // ひとつ前の自分のエネルギ
    }

    /**
     * Method ：setTeritory
     * 処理内容：縄張りの座標を設定する
     * @param x テリトリ座標
     * @param y テリトリ座標 
     */
    void setTeritory(double x, double y) {
        // calcEnemyDengerousRate treats (0,0) as unset, so placing the territory exactly at the
        // origin switches it off.
        teritoryX = x;
        teritoryY = y;
    }

    /**
     * Method ：setNearestEnemy
     * 処理内容：指定したEnemyに最も近いEnemyをnearestEnemyに設定する 
     */
    void setNearestEnemy(Enemy enemy) {
        // Only enemies closer to this enemy than it is to us count, judged by its last stored
        // distance to us. The search starts from the field diagonal. An entry whose distance is
        // Enemy.UNKNOWN never gets a nearest enemy.
        Enumeration en = enemyList.elements();
        // 最大距離はフィールドの対角線の長さ
        double tmpDistance = robot.taikaku;        
        GenericStore es = enemy.getNewEnemyInfo();
        // An enemy with no snapshot gets no nearest enemy.
        if ( es == null ) { 
            return; 
        }   
        // 敵ロボ数分loop実行
        while (en.hasMoreElements()) {
            Enemy targetEnemy = (Enemy) en.nextElement();
            // そいつ以外で
            if (targetEnemy != enemy) {
                GenericStore tes = targetEnemy.getNewEnemyInfo();
                if ( tes != null ) {
                    // 距離を算出
                    double tmpDistance2 = robot.calcDistance(es.x,es.y,tes.x,tes.y);
                    // 自分より近くにいる敵のうち最も近いもの
                    if ( (es.distance > tmpDistance2) && tmpDistance > tmpDistance2){
                        // Example: enemy A is 300 from us, B is 120 from A and C is 200 from A;
                        // both beat 300, and B is kept as the smaller.
                        enemy.nearestEnemy = targetEnemy;
                        tmpDistance = tmpDistance2;
                    }
                }
            }
        }
    }

    /**
     * The target from the last think(), possibly null.
     */
    public Enemy getTarget() {
        return(target);
    }


    /**
     * Null for a name that no handler has recorded yet.
     */
    public Enemy getEnemy(String name){
        return((Enemy)enemyList.get(name));
    }

    /**
     * Method：createEnemy
     * 処理内容：対戦敵を記憶領域に新規作成する
     */
    void createEnemy(String name){
        // Repeat calls for a known name do nothing, so the ID and history of an existing Enemy are
        // kept.
        if ( enemyList.get(name) == null ){
            enemyList.put(name,new Enemy(enemyID++,name));
        }
        return;        
    }

    /**
     * Method：createBullet
     * 処理内容：
     * 敵が撃った弾の情報を生成して登録する
     */
    void createBullet(Enemy enemy, double power) {
        
        // By default the enemy is assumed to have aimed at us, using our state from one tick back,
        // since a shot shows up in energy one turn late.
        double targetX = beforeRobotX;
        double targetY = beforeRobotY;
        double targetHeading = beforeRobotHeading;
        double targetVelocity = beforeRobotVelocity;
        double targetBeforeHeading = bbeforeRobotHeading;

        Enemy nEnemy;
        GenericStore tes;
        GenericStore btes;
        // 自分より近い敵がいればそいつを狙ったとみなす
        if (enemy.nearestEnemy != null) {
            // An enemy nearer to the shooter than we are is taken as the aim instead; its list
            // needs at least two snapshots for the previous heading.
            nEnemy = enemy.nearestEnemy;
            tes = nEnemy.getNewEnemyInfo();
            btes = (GenericStore) nEnemy.enemyStoreList.elementAt(nEnemy.enemyStoreList.size() - 2);
 
            targetX = tes.x;
            targetY = tes.y;
            targetHeading = tes.heading;
            targetVelocity = tes.velocity;
            targetBeforeHeading = btes.heading;

            // When heading or velocity is unknown the aimed-at robot is treated as standing still.
            if ( (targetHeading == Enemy.UNKNOWN) || (targetVelocity == Enemy.UNKNOWN) ){
                targetVelocity = 0.0;    
            }
            // When the earlier heading is unknown it is set equal to the current one, which makes
            // the angular velocity below 0.
            if ( targetBeforeHeading == Enemy.UNKNOWN ) {
                targetBeforeHeading = targetHeading;
            }
        }
        // 相手が実際に撃ってきたのはひとつ前の情報から
        GenericStore es = (GenericStore) enemy.enemyStoreList.elementAt(enemy.enemyStoreList.size() - 2);

        // 威力を最大３に丸める
        power = Math.min(power, 3);

        // 射撃解析
        double angularVelocity = robot.normalRelativeAngle(targetHeading - targetBeforeHeading);
        // Angular velocity is the aimed-at robot's turn over one tick; the shot is modelled from
        // the shooter's previous snapshot, where it stood when it fired.
        eintercept.calculate(es.x, es.y, targetX, targetY, targetHeading, targetVelocity, power, angularVelocity, 1);

        // The simulated bullet starts at the shooter, heads toward the predicted impact point and
        // flies at the power's bullet speed; its distance is shooter to impact point.
        GenericStore bs = new GenericStore(es.x, es.y, robot.calcAbsoluteBearing(es.x, es.y, eintercept.impactPoint.x, eintercept.impactPoint.y), robot.getBulletVelocity(power),
                robot.calcDistance(eintercept.impactPoint.x, eintercept.impactPoint.y, es.x, es.y), power);
        // Starting the clock one tick back makes moveBullets place the bullet one tick of flight
        // along on this turn.
        bs.inittime = robot.getTime() - 1; // ひとつ前のタイムから飛ぶ弾丸

        enemy.bulletStoreList.addElement(bs);
    }

    /**
     * Method：moveBullets
     * 処理内容：保留中のbullet情報をすべてアップデート  
     */
    void moveBullets(Enemy enemy){
        // Each simulated bullet flies in a straight line from its start: distance = velocity ×
        // ticks since inittime. Example: velocity 11 over 4 ticks puts it 44 units along its
        // heading.
        // A copy is walked, so removing a bullet does not skip the one after it.
        for (Enumeration en = ((Vector) enemy.bulletStoreList.clone()).elements(); en.hasMoreElements();) {
            // Position is worked out from the start point each time rather than stepped on, so no
            // error builds up from turn to turn.
            GenericStore bs = (GenericStore) en.nextElement();
            double flownDistance = bs.velocity * (robot.getTime()-bs.inittime); // 経過時間から飛んだ距離を出す
            bs.x = bs.initx + flownDistance * Math.sin(Math.toRadians(bs.heading));
            bs.y = bs.inity + flownDistance * Math.cos(Math.toRadians(bs.heading)); 
            // 自分との距離を再計算して代入
            bs.distance = robot.calcDistance(robot.robotX,robot.robotY,bs.x,bs.y);
            // 領域をはみ出したら削除
            if (robot.chkOutOfBattleFieldXY(bs.x,bs.y)) {
                // The live list is changed while the clone is walked; only bullets that have left
                // the field are dropped.
                enemy.bulletStoreList.remove(bs);
            } 
        }
    }

    /**
     * Method：eraseBullet
     * 処理内容：bulletlistから弾を実際に消す
     * 同じ威力の弾のうち最も近いものを削除する
     */
    void eraseBullet(String name,Bullet bullet){

        Enemy enemy = getEnemy(name);
        // Events naming an unknown robot are ignored.
        if ( enemy == null ) { return ; }

        GenericStore ebs = null;
        for (Enumeration en = enemy.bulletStoreList.elements(); en.hasMoreElements();) {
            GenericStore bs = (GenericStore) en.nextElement();
            // Power matches within 0.001, since a power read off an energy gap carries rounding
            // (0.9999999999999999 for 1.0). Among matching bullets, the one currently closest to
            // us is removed, and nothing is removed when no power matches.
            if ( Math.abs(bs.power - bullet.getPower()) < 0.001 ) {
                // Example: power-2 bullets 150 and 80 from us both match, and the one at 80 is
                // kept as the pick.
                if ( ebs == null ) { 
                    ebs = bs;
                } else {
                    if ( ebs.distance > bs.distance ) {
                        ebs = bs;
                    }
                }
            }
        }
        if ( ebs != null ) { 
            enemy.bulletStoreList.remove(ebs);
        }
    }

    /**
     * Method：calcEnemyDengerousRate
     * 処理内容：
     * 敵ロボの危険度を算定する
     */
    double calcEnemyDengerousRate(Enemy enemy){
        
        // Dead enemies, and enemies with no snapshot, rate 0.
        double ret = 0.0;
        // 生きてる敵の場合に限り、危険度の判定処理を行う。  
        if ( enemy.isAlive ) {
            // 敵の履歴から距離が分かる最新の位置情報を抜き出す
            GenericStore es = null;
            // Walks back from the newest snapshot to the latest one whose distance is known; if
            // none has one, es is left at the oldest entry.
            for ( int i = enemy.enemyStoreList.size() ; i > 0 ; i-- ) {
                es = (GenericStore)enemy.enemyStoreList.elementAt(i-1);
                if ( es.distance != Enemy.UNKNOWN ) {
                    break;
                }
            }
            if ( es != null ) {
                // With no territory the rate is inverse distance to us. Example: 200 away gives
                // 0.005.
                if ( teritoryX == 0.0 && teritoryY == 0.0 ) {
                    // 縄張り未設定な場合は自分との距離で算定
                    if ( es.distance != Enemy.UNKNOWN &&  es.distance != 0 ) {
                        ret = 1/es.distance;
                    }
                } else {
                    // 縄張り設定済の場合には縄張りとの距離で算定
                    double distance = robot.calcDistance(teritoryX,teritoryY,es.x,es.y);
                    // With a territory set, closeness to that point counts instead.
                    ret = distance != 0 ? 1/distance : ret;
                }
                // エネルギが少ない敵は危険度を上げる
                if ( es.energy != Enemy.UNKNOWN && es.energy <= 0.4  ){
                    // Enemies at 0.4 energy or less rate higher: energy 0.4 divides by 0.5 and
                    // doubles the rate, energy 0 multiplies it by 10.
                    ret = ret / (es.energy + 0.1);
                }
                // Worked example: distance 200, energy 0.2, hitCount 1 gives 0.005 / 0.3 × 2,
                // about 0.033.
                ret *= enemy.hitCount+1;
            }
        }   
        return(ret);
    }

    /**  
     * method::getLogTraceEnemyImpactPoint
     * 処理内容：過去の敵の動きのログから現在の動きに似た部分を探し、
     * その後の動きを再現して予測着弾地点を算出する
     */
    public GenericStore getLogTraceEnemyImpactPoint(Enemy enemy, Enemy nowEnemy, Vector myStoreList, double bulletPower){

        // 何回前のログから検索を行うか 
        int chkLogLength    = 5; 
        // どのぐらい前から探すか
        int chkAncientLength = 1000; 
        // どのぐらい先まで着弾を予測するか
        int chkFutureLength = 100;
        // 過去の実績と現在のdeltaHeadingの差の許容量
        double th           = 5;
        // 過去の実績と現在の速度の差の許容量
        double thv          = 1.0;

        // Bucket of the current distance to nowEnemy, deciding which match list is tried first.
        int distSwitch = 0;

        int count = 0;
        boolean velRevFlg = false;
        boolean turnRevFlg = false;

        boolean wasShooted = false;     // 相手が射撃した直前だったかどうか

        // The buckets and shootedVector are shared fields, so each search starts by clearing them.
        dist100Vector.removeAllElements();
        dist200Vector.removeAllElements();
        dist400Vector.removeAllElements();
        distFarVector.removeAllElements();
        shootedVector.removeAllElements();

        // Our position now is where the replayed bullet comes from.
        double x = robot.robotX;
        double y = robot.robotY;
        double bulletDist = 0;

        boolean isFindImpactPoint = false;

        // enemy supplies the history searched and nowEnemy the recent moves matched against it;
        // they may be the same Enemy.
        if ( enemy != null && nowEnemy != null ){
	        if ( enemy.enemyStoreList != null && nowEnemy.enemyStoreList != null ) {
	            // 履歴がゼロなら、チェックできない  
	            if ( enemy.enemyStoreList.size() == 0 || nowEnemy.enemyStoreList.size() == 0 ) { return  null ; }
	
	            int enemyStoreListSize = enemy.enemyStoreList.size();
	            int nowEnemyStoreListSize = nowEnemy.enemyStoreList.size();
	            // Example: nowEnemy 150 away falls in bucket 1 and 450 away in bucket 3.
	            GenericStore nowEs = nowEnemy.getNewEnemyInfo();
	            // 現在のdistanceでswitchする
	            double nowDistance = robot.calcDistance(x,y,nowEs.x,nowEs.y);
	            if (nowDistance < 100) {
	                distSwitch = 0;
	            } else if (nowDistance < 200) {
	                distSwitch = 1;
	            } else if ( nowDistance < 400 ){
	                distSwitch = 2;
	            } else {
	                distSwitch = 3;
	            }
	            // そもそも過去の履歴が長くないとこのチェックは出来ない
	            if ( enemyStoreListSize > chkLogLength ) {
	
	                // The search window is the last 1000 entries: with 1200 entries i stops at
	                // 205, and with 300 entries the floor of 5 applies.
	                int ancientLength = (enemyStoreListSize - chkAncientLength) + chkLogLength ;
	                if ( ancientLength < chkLogLength ) {
	                   ancientLength = chkLogLength ;
	                }
	
	                // 旋回方向・速度方向を反転したパターンも調べる
	                for(int loop1=0;2>loop1;loop1++){
	                   if (loop1 == 1) { 
	                       turnRevFlg = true;   
	                   }
	                   velRevFlg = false;
	                   for(int loop2=0;2>loop2;loop2++){
	                       if (loop2 == 1) { 
	                           velRevFlg = true;
	                       }
	                       wasShooted = false;
	                      
	                       count = 0;
	                       // i walks from newest to oldest, and count ends a pass after 51
	                       // matches.
	                       for (int i = enemyStoreListSize - 1 ; ancientLength <= i && count <= 50 ; i--) {  
	                           int j = 0 ;
	                           double vel;
	                           double turn; 
	                           // The window compares nowEnemy's five newest entries, newest first,
	                           // with the five ending just before i. Each velocity must differ by
	                           // at most 1.0 and each deltaHeading by at most 5, and mirrored
	                           // passes compare against the negated past value. Example: now 8,
	                           // past -7.5: plain |8+7.5| = 15.5 fails, mirrored |8-7.5| = 0.5
	                           // passes.
	                           for (; chkLogLength > j ; j++) {
	                               // 現在の履歴の末尾と過去の履歴のi番目以前を突き合わせる
	                               GenericStore nes = (GenericStore)nowEnemy.enemyStoreList.elementAt(nowEnemyStoreListSize - j - 1);
	                               // A window that runs past the start of the log ends with j
	                               // below 5 and does not count.
	                               if ( !(i - j - 1 >= 0) ) { break; }
	                               GenericStore pes = (GenericStore)enemy.enemyStoreList.elementAt(           i - j - 1);
	                               if ( velRevFlg ) {
	                                   vel = Math.abs(nes.velocity + (pes.velocity));
	                               } else {
	                                   vel = Math.abs(nes.velocity - (pes.velocity));
	                               }
	                               if ( turnRevFlg ) {
	                                   turn = Math.abs(nes.deltaHeading + (pes.deltaHeading));
	                               } else {
	                                   turn = Math.abs(nes.deltaHeading - (pes.deltaHeading));
	                               }
	
	                               if ( turn > th ) {
	                                   break;
	                               } else if ( vel > thv ) {
	                                   break;
	                               }
	                           } 
	                           // All five entries matched, so the moves after i are replayed from
	                           // nowEnemy's current position and heading.
	                           if (j == chkLogLength) {
	                               double ex = nowEs.x;   // 着弾予測　now.x;
	                               double ey = nowEs.y;   // 着弾予測　now.y;   
	                               double eHeading = nowEs.heading;
	                               
	                               int futureLength = chkFutureLength;
	                               // The replay length is capped at 100 and at the entries from i
	                               // onward in each list.
	                               if ( futureLength > nowEnemyStoreListSize - i ) { futureLength = nowEnemyStoreListSize - i; }
	                               if ( futureLength > enemyStoreListSize - i ) { futureLength = enemyStoreListSize - i; }
	                               boolean heWasShooted = false;
	                               bulletDist = 0;
	                               // Each step turns by the logged deltaHeading, moves by the
	                               // logged velocity, both mirrored when the pass says so, and
	                               // lets the bullet travel one more bullet-speed.
	                               for (j = 1; futureLength > j; j++) { 
	                                   // 履歴の再現状態をつくる
	                                   GenericStore pes = (GenericStore)enemy.enemyStoreList.elementAt(i + j - 1);
	                                   // 直後に射撃されていたかどうかのフラグを取っておく
	                                   if ( j <= 3 ) {
	                                       heWasShooted |= pes.heWasShooted; 
	                                   }
	                                   if ( turnRevFlg ) {
	                                       // 右左が逆方向に飛ぶので
	                                       eHeading = robot.normalAbsoluteAngle(eHeading - pes.deltaHeading);
	                                   } else {
	                                       eHeading= robot.normalAbsoluteAngle(eHeading + pes.deltaHeading);
	                                   }
	
	                                   if ( velRevFlg ) { 
	                                       vel = -pes.velocity;
	                                   } else {
	                                       vel = pes.velocity;    
	                                   }
	                                   ex += vel * Math.sin(Math.toRadians(eHeading));
	                                   ey += vel * Math.cos(Math.toRadians(eHeading));  

	                                   bulletDist += robot.getBulletVelocity(bulletPower);
	                                   // フィールドから外れたらbreak    
	                                   if (ex < 0) { 
	                                       break; 
	                                   }
	                                   if (ex > robot.width){
	                                       break;
	                                   }
	
	                                   if (ey < 0) {
	                                       break;
	                                   }
	                                   if (ey > robot.height){
	                                       break;
	                                   }
	
	                                   // Past the field diagonal the bullet could not reach
	                                   // anything more on the field.
	                                   if ( bulletDist > robot.taikaku ) {
	                                       break; 
	                                   } 
	                                   // 弾の飛距離と予測位置までの距離の差がロボットの半径以内なら着弾
	                                   if (Math.abs(robot.calcDistance(ex,ey,x,y) - bulletDist) <= robot.getRobotR()) {
	                                       // The snapshot just before i, the moment the matched
	                                       // window ended.
	                                       GenericStore loggedEs = (GenericStore) enemy.enemyStoreList.elementAt(i-1);
	                                       GenericStore myLoggedEs;   

	                                       // その時点の自分の位置を履歴から取得する
	                                       if (myStoreList.size() > (int)loggedEs.time) { 
	                                           myLoggedEs = (GenericStore)myStoreList.elementAt((int)loggedEs.time);
	                                       } else { 
	                                           // 履歴がなければ現在の自分の位置を使う
	                                           myLoggedEs = new GenericStore();
	                                           myLoggedEs.x = robot.robotX;
	                                           myLoggedEs.y = robot.robotY;
	                                        }
	
	                                       ExpectEnemyLocation eel = new ExpectEnemyLocation();
	                                       eel.x = ex;
	                                       eel.y = ey;
	                                       eel.heWasShooted = heWasShooted;
	                                       eel.turnRev                      = turnRevFlg;
	                                       eel.velRev                       = velRevFlg;
	                                       // Distance and bearing of us from the enemy at the
	                                       // matched moment; the bearing is negated once per
	                                       // mirrored pass.
	                                       eel.logDistance = robot.calcDistance(myLoggedEs.x,myLoggedEs.y,loggedEs.x,loggedEs.y);
	                                       eel.logBearingMe = robot.calcRelativeBearing(loggedEs.heading,loggedEs.x,loggedEs.y,myLoggedEs.x,myLoggedEs.y);
	                                       if (turnRevFlg) eel.logBearingMe = -eel.logBearingMe;
	                                       if (velRevFlg) eel.logBearingMe = -eel.logBearingMe;
	                                       // 一致した過去ログの位置を保持しておく
	                                       eel.timePoint = i;
	                                       // 当時の距離別に、timePointの降順で挿入する
	                                       if (eel.logDistance < 100.0) { 
	                                          int k=0;
	                                          for(; dist100Vector.size() > k;k++) {
	                                              ExpectEnemyLocation tmpeel = (ExpectEnemyLocation)dist100Vector.elementAt(k);
	                                              if ( eel.timePoint > tmpeel.timePoint ) {
	                                                  break;
	                                              }
	                                          }
	                                          dist100Vector.insertElementAt(eel,k);
	                                      } else if (eel.logDistance < 200.0) { 
	                                          int k=0;
	                                          for(; dist200Vector.size() > k;k++) {
	                                              ExpectEnemyLocation tmpeel = (ExpectEnemyLocation)dist200Vector.elementAt(k);
	                                              if ( eel.timePoint > tmpeel.timePoint ) {
	                                                  break;
	                                              }
	                                          }
	                                          dist200Vector.insertElementAt(eel,k);
	                                    } else if (eel.logDistance < 400.0) { 
	                                          int k=0;
	                                          for(; dist400Vector.size() > k;k++) {
	                                              ExpectEnemyLocation tmpeel = (ExpectEnemyLocation)dist400Vector.elementAt(k);
	                                              if ( eel.timePoint > tmpeel.timePoint ) {
	                                                  break;
	                                              }
	                                          }
	                                          dist400Vector.insertElementAt(eel,k);
	                                      } else {
	                                          int k=0;
	                                          for(; distFarVector.size() > k;k++) {
	                                              ExpectEnemyLocation tmpeel = (ExpectEnemyLocation)distFarVector.elementAt(k);
	                                              if ( eel.timePoint > tmpeel.timePoint ) {
	                                                  break;
	                                              }
	                                          }
	                                          distFarVector.insertElementAt(eel,k);
	                                      }
	                                      // Only the first hit of each replay is kept; the search
	                                      // then goes on to the next i.
	                                      isFindImpactPoint = true;
	                                      wasShooted = heWasShooted;
	                                      count++;
	                                      break;
	                                   }
	                               }
	                           }
	                       }
	                   }
	               }
	           }
	       }
       } else { 
           // Reached when enemy or nowEnemy is null.
           return null;
       }
       // Buckets are tried from the current distance outward. Each check can fail by chance even
       // on a non-empty list; if every check fails, coordinate keeps its earlier values and is
       // still returned.
       if ( isFindImpactPoint ) { 
           // 現在の距離に近いリストから順に着弾予測地点を選ぶ
           switch (distSwitch) { 
              case 0:
                   if(!chkExpectEnemyLocationList(nowEnemy,dist100Vector,coordinate)){
                      if(!chkExpectEnemyLocationList(nowEnemy,dist200Vector,coordinate)){
                          if(!chkExpectEnemyLocationList(nowEnemy,dist400Vector,coordinate)){
                              chkExpectEnemyLocationList(nowEnemy,distFarVector,coordinate);
                          }}}
                  break;
              case 1:
                   if(!chkExpectEnemyLocationList(nowEnemy,dist200Vector,coordinate)){
                      if(!chkExpectEnemyLocationList(nowEnemy,dist100Vector,coordinate)){
                          if(!chkExpectEnemyLocationList(nowEnemy,dist400Vector,coordinate)){
                              chkExpectEnemyLocationList(nowEnemy,distFarVector,coordinate);
                          }}}
                  break;
              case 2:
                   if(!chkExpectEnemyLocationList(nowEnemy,dist400Vector,coordinate)){
                      if(!chkExpectEnemyLocationList(nowEnemy,dist200Vector,coordinate)){
                          if(!chkExpectEnemyLocationList(nowEnemy,dist100Vector,coordinate)){
                              chkExpectEnemyLocationList(nowEnemy,distFarVector,coordinate);
                      }}}
                  break;
              case 3:
                   if(!chkExpectEnemyLocationList(nowEnemy,distFarVector,coordinate)){
                      if(!chkExpectEnemyLocationList(nowEnemy,dist400Vector,coordinate)){
                          if(!chkExpectEnemyLocationList(nowEnemy,dist200Vector,coordinate)){
                                chkExpectEnemyLocationList(nowEnemy,dist100Vector,coordinate);
                      }}}
                  break;
              } 
          
          
          return coordinate; 
      } else {
           return null;
       }
        
    } 
 
    /**
     * 予測位置のリストから着弾予測地点を選んでcdに設定する。
     * 射撃直後のものを優先し、先頭から順に1/2の確率で選ぶ。
     */
    boolean chkExpectEnemyLocationList(Enemy enemy, Vector vect, GenericStore cd) {

        boolean ret = false;

        ExpectEnemyLocation eelTmp = null;
        for (Enumeration en = vect.elements(); en.hasMoreElements();) {
            ExpectEnemyLocation eel = (ExpectEnemyLocation)en.nextElement();
            // Matches that follow one of our shots are gathered first and get the first chance;
            // entries from buckets checked earlier in the same search are still in shootedVector.
            if ( eel.heWasShooted ) {
                shootedVector.addElement(eel);
            }
        }
        if ( shootedVector.size() > 0 ) {
            // Element i is chosen at the first i where d × 2^i exceeds 0.5. Example: d 0.7 picks
            // index 0, d 0.3 index 1, d 0.2 index 2. Each pick is about half as likely as the one
            // before, and a small d on a short list picks nothing.
            double d = random.nextDouble();
            for(int i=0; !ret && i < shootedVector.size();i++) {
                if ( d > 0.5 ){
                    eelTmp = (ExpectEnemyLocation)shootedVector.get(i);
                    ret = true;
                }
                d *= 2;
            }
        }  
        if ( !ret && vect.size() > 0 ) { 
            double d = random.nextDouble();
            for(int i=0; !ret && i < vect.size();i++) {  
                if ( d > 0.5 ){ 
                    eelTmp = (ExpectEnemyLocation)vect.get(i);
                    ret = true;
                }
                d *= 2;
            }
        }
        // Only x and y of cd are written; its other fields keep their earlier values.
        if ( ret ) {   
            cd.x = eelTmp.x; 
            cd.y = eelTmp.y; 
        }
        return ret;
    }  
 
    /** 
     * method::getCircuitEnemyImpactPoint
     * 処理内容：敵情報から円形予測で着弾予測地点を割り出す. 
     */
    public GenericStore getCircuitEnemyImpactPoint(Enemy enemy, double bulletPower) { 
        // Offset between the snapshots compared when averaging speed and turn.
        int  chkPrevMargin  = 1;
       double esAngle, pesAngle, velocity, angularVelocity = 0.0;

       int enemyStoreListSize = enemy.enemyStoreList.size();

       GenericStore es = enemy.getNewEnemyInfo();
       velocity = es.velocity;

       // At least three snapshots are needed; with fewer, the newest velocity is used with zero
       // angular velocity.
       if (enemyStoreListSize > chkPrevMargin*2) {
           GenericStore pes = (GenericStore)enemy.enemyStoreList.elementAt(enemyStoreListSize - chkPrevMargin - 1);
           GenericStore ppes = (GenericStore)enemy.enemyStoreList.elementAt(enemyStoreListSize - chkPrevMargin*2 - 1);

           // 直近3回の平均速度
           velocity = (es.velocity + pes.velocity + ppes.velocity) / 3;
           esAngle = robot.calcAbsoluteBearing(es.x, es.y, pes.x, pes.y);
           if (es.velocity < 0) { 
               esAngle += 180; 
           }
           pesAngle = robot.calcAbsoluteBearing(pes.x, pes.y, ppes.x, ppes.y);
           if (pes.velocity < 0) { 
               pesAngle += 180; 
           }
           // Heading change per tick between the two newest snapshots. Example: 9 degrees over a
           // 3-tick gap gives 3.
           angularVelocity = robot.normalRelativeAngle(es.heading - pes.heading)/(es.time-pes.time);
       } 

       // The last argument is the age of the newest snapshot in ticks.
       intercept.calculate(robot.robotX, robot.robotY, es.x, es.y, es.heading, velocity, bulletPower, angularVelocity, robot.getTime() - es.time);

       // The intercept's own impactPoint object, which the next call overwrites.
       return(intercept.impactPoint);
   }


    /**
     * Method：onBulletHit
     * 処理内容：
     * 敵がいなければ作成し、イベントを記録する
     */      
    public void onBulletHit(BulletHitEvent e) {
        // The Enemy is created first because think() only looks up events by walking enemyList, so
        // an event for a name with no Enemy is never read.
        createEnemy(e.getName());
        bulletHitEventList.put(e.getName(),e);
    }

    /** 
     * Method ：onBulletHitBullet
     * 処理内容：BulletHitBulletEventを記録しておく
     */
    public void onBulletHitBullet(BulletHitBulletEvent e) {
        // Filed under the owner of the bullet we hit, without creating an Enemy for that name.
        bulletHitBulletEventList.put(e.getHitBullet().getName(),e);
    }

    /**
     * Method：onBulletMissed
     * 処理内容：BulletMissedEventを記録しておく
     */
    public void onBulletMissed(BulletMissedEvent e) {
        // Keyed by our own Bullet rather than by a robot name.
        bulletMissedEventList.put(e.getBullet(),e);
    }

    /**
     * Method：onDeath
     * 処理内容：ロボットが死亡した時のイベントハンドラ
     * @see robocode.Robot.onDeath(DeathEvent)
     */
    public void onDeath(DeathEvent e) {
        // The references themselves are parked, so the static fields and this instance share the
        // same table and list.
        deathEvent = e;
        // 次のラウンドに引き継ぐためにデータを退避する
        enemyListBak = enemyList;
        myStoreListBak = myStoreList;
    }

    /**
     * Method：onHitByBullet
     * 処理内容：
     * 敵がいなければ作成し、イベントを記録する
     */
    public void onHitByBullet(HitByBulletEvent e) {      
        // Filed under the shooter's name; think() adds back the energy it gained and erases its
        // matching simulated bullet.
        createEnemy(e.getName());
        hitByBulletEventList.put(e.getName(),e);
    }

    /**
     * Method：onHitRobot
     * 処理内容：
     * 敵がいなければ作成し、イベントを記録する
     */
    public void onHitRobot(HitRobotEvent e) {
        // think() places the enemy one robot radius away along this event's bearing.
        createEnemy(e.getName());
        hitRobotEventList.put(e.getName(),e);
    }

    /**
     * Method：onHitWall
     * 処理内容：<p>
     * イベントを記録する
     */
    public void onHitWall(HitWallEvent e) {
        // Only the newest wall hit is kept.
        hitWallEvent = e;
    }

    /** 
     * Method：onRobotDeath
     * 処理内容：敵がいなければ作成し、イベントを記録する
     */
    public void onRobotDeath(RobotDeathEvent e) {
        // think() marks the enemy dead when it reads this.
        createEnemy(e.getName());
        robotDeathEventList.put(e.getName(),e);
    }

    /**
     * Method：onScannedRobot
     * 処理内容：<p>
     * 敵オブジェクトができていなければ新規作成し、イベントを記録する
     * @param e ロボコードのイベントクラス   
     */
    public void onScannedRobot(ScannedRobotEvent e) {
        // This is the only handler whose event stays in its table after think(); a newer scan of
        // the same robot replaces it.
        createEnemy(e.getName());
        scannedRobotEventList.put(e.getName(),e);
    }

    /**
     * Method：onWin
     * 処理内容：次のラウンドに引き継ぐためにデータを退避する 
     */
    public void onWin(WinEvent e){
        // Parks the same references as onDeath, so data survives whichever way the round ends.
        winEvent = e;
        enemyListBak = enemyList;
        myStoreListBak = myStoreList;
    }

    // フィールドの初期値を設定する
    private final void initFields() {
        // robot stays null unless the Brain(CBLite) constructor sets it.
        this.robot = null;
        this.enemyList = new Hashtable();
        this.myStoreList = new Vector();
        this.bulletHitEventList = new Hashtable();
        this.bulletHitBulletEventList = new Hashtable();
        this.bulletMissedEventList = new Hashtable();
        this.hitByBulletEventList = new Hashtable();
        this.hitRobotEventList = new Hashtable();
        this.robotDeathEventList = new Hashtable();
        this.scannedRobotEventList = new Hashtable();
        this.deathEvent = null;
        this.hitWallEvent = null;
        this.winEvent = null;
        this.target = null;
        this.beforeRobotX = 0;
        this.beforeRobotY = 0;
        this.bbeforeRobotHeading = 0; // 2つ前の自分のheading
        this.beforeRobotHeading = 0; // ひとつ前の自分のheading
        this.beforeRobotVelocity = 0; // ひとつ前の自分の速度
        this.beforeRobotEnergy = 0; // ひとつ前の自分のエネルギ
        this.deltaHeading = 0;
        
            
        // Zero in both means no territory to calcEnemyDengerousRate.
        this.teritoryX = 0;
        this.teritoryY = 0;
        this.shooted = false;
        this.lastBullet = null;
        this.enemyID = 0;
        // Two separate instances so aiming at an enemy and guessing its shot do not overwrite each
        // other's impactPoint.
        this.intercept = new CircularIntercept();
        this.eintercept = new CircularIntercept();
        this.coordinate = new GenericStore();
        this.dist100Vector = new Vector();
        this.dist200Vector = new Vector();
        this.dist400Vector = new Vector();
        this.distFarVector = new Vector();
        this.shootedVector = new Vector();
        this.random = new Random();
    }

    /**
     * Builds empty tables and history; nothing is read from the static backups here.
     */
    public Brain() {
        initFields();
        
    }

    public Brain(CBLite robot) {
        // this() runs initFields first, which sets robot to null, so robot is assigned after it.
        this();
        this.robot = robot;
    }
}
