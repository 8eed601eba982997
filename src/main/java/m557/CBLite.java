/*
 * A Robocode robot that steers by summing repulsive and attractive point and line-segment forces,
 * aims through a Brain helper, and tunes its movement options from the damage it takes. Each loop
 * tick it reads its own state, lets brain think, recomputes the movement probabilities from
 * paramList, and refills the gravity list in setAntiGravity. It then sums the force at its own
 * position, turns the radar, and moves along that force before execute(). paramList holds the
 * damage and fire statistics; it is saved to a "melee" or per-opponent data file on death or win,
 * read back in later rounds, and feeds calcBulletPower.
 */
package m557;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import robocode.AdvancedRobot;
import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.RobocodeFileOutputStream;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.WinEvent;

public class CBLite extends AdvancedRobot {

	/**
	 * Wall segments repel with this power; a positive power pushes away and a negative one pulls,
	 * because calcAntiGravityForce adds force*(robot - source).
	 */
	static final double ANTI_GRAVITY_WALL_POWER = 200;
	static final double ANTI_GRAVITY_WALLCORNER_POWER = 300;
	static final double ANTI_GRAVITY_RANDOMIZE_POWER = 100;
	static final double GRAVITY_OBJECTIVE_POINT_POWER = -50;
	/**
	 * Each enemy repels with BASE + (enemyEnergy - myEnergy) * RATIO; for example, an enemy at 80
	 * while this robot has 60 gives 100 + 20 = 120.
	 */
	static final double ANTI_GRAVITY_ENEMY_POWER_BASE = 100;
	static final double ANTI_GRAVITY_ENEMY_POWER_RATIO = 1.0;
	/*	 sugoku dangerous bulet	 */
	static final double ANTI_GRAVITY_BULLET_POWER_RATIO = 40.0;
	static final double GRAVITY_WINNING_POWER = -50;
	/**
	 * Scales every force in calcAntiGravityForce, together with the drifting
	 * powerDiff_AntiGravityPowerRatio.
	 */
	static final double ANTI_GRAVITY_POWER_RATIO					= 1000.0;
	/**
	 * doAntiGravityMovement multiplies the summed force magnitude by this to get a speed.
	 */
	static final double ANTI_GRAVITY_SPEED_RATIO					= 2.0;
	static final double ANTI_GRAVITY_TURN_RATIO						= 1.0;

	/**
	 * width and height are static and are set in run; chkOutOfBattleField* read them, so those
	 * helpers are only meaningful after run has started.
	 */
	public static double width;
	public static double height;
	/**
	 * Holds the field diagonal; onHitByBullet uses it as the length of the escape line segment.
	 */
	public static double taikaku;
	 
	/*----------------------------------------------------------------------
	 *		common variables
	 *----------------------------------------------------------------------*/

	Brain brain;
	
	/*----------------------------------------------------------------------
	 *		parameter
	 *----------------------------------------------------------------------*/
	double powerDiff_AntiGravityPowerRatio;
	
	/**
	 * onoffRate_* is the chance that a feature is switched on when it is reconsidered;
	 * changeMovingRate recomputes these every tick from paramList.
	 */
	double onoffRate_AntiGravityTrim;
	double onoffRate_RandomAntiGravity;
	double onoffRate_EscapeCantGuessBullet;
	double onoffRate_CornerAntiGravity;
	double onoffRate_RandomStop;
	
	/**
	 * changeRate_* is the chance that a feature is reconsidered at all on a given opportunity.
	 */
	double changeRate_AntiGravityTrim;
	double changeRate_RandomAntiGravity;
	double changeRate_RandomAntiGravityMove;
	double changeRate_ObjectivePointMove;
	double changeRate_FeintObjectivePointMove;
	double changeRate_RandomStop;
	
	/*----------------------------------------------------------------------
	 *		anti gravity variables
	 *----------------------------------------------------------------------*/
	Random random;
	/**
	 * Pool of GenericStore gravity sources, reused across ticks; only the first
	 * gravVectorVectorIndex entries are live for the current tick.
	 */
	Vector gravVectorVector;
	int gravVectorVectorIndex;	
	/**
	 * 18 slots: 0-3 lie 50 px inside the corners, 4-7 at the quarter points, 8 at the centre, and
	 * 10-17 are 150 px from a corner point along each wall.
	 */
	GenericStore[] objectivePoints;
	/**
	 * selectedObjectPoints is the slot currently steered to; defaultObjectPoint is the home slot
	 * passed to brain.setTeritory.
	 */
	int selectedObjectPoints, defaultObjectPoint;
	/**
	 * Cycles 0..3 in melee to alternate between the home corner and its two offset points.
	 */
	int objectPointState;
	/**
	 * Summed force result; selectObjectivePoint also overwrites it while probing, but run
	 * recomputes it right after setAntiGravity.
	 */
	GenericStore antiGravitiyForce;
	/**
	 * A line-segment repulsor laid along an unpredicted bullet's path after a hit.
	 */
	GenericStore cantGuessBullet;
	GenericStore feintObjectivePoint;
	
	public boolean oneonone;
	public double robotX, robotY, robotHeading, robotVelocity, robotEnergy;
	public long time;
	/**
	 * Record whether paramList was taken from the melee statistics or from a per-opponent file,
	 * which decides which file is saved later.
	 */
	boolean meleeFileReaded, singleFileReaded;
	/**
	 * Feature flags: the chg* flags record that a feature was reconsidered, and addDamage credits
	 * damage to each flag that is set when a hit lands.
	 */
	boolean movementTrimFlg;
	boolean randomizeFlg;
	boolean cornerGravFlg;
	boolean chgMovementTrimFlg;
	boolean chgRandomizeFlg;
	boolean chgRandomizeMoveFlg;
	boolean isWin;
	boolean isNeedRam;
	boolean randomStopFlg;
	boolean chgRandomStopFlg;
	boolean nawabariSelected;
	
	/**
	 * Random repulsor point set in setAntiGravity and applied while randomizeFlg is set.
	 */
	double randomizeX, randomizeY;
	double randomizePower;
	
	/**
	 * Centre of the circling attractor used after a win or while ramming; winHeading also drives
	 * the circling in setObjectivePoint.
	 */
	double winX, winY;
	double winHeading;
	double dangerX, dangerY;

	/**
	 * Counts melee ticks spent locked on the target before the radar is released to sweep
	 * everyone.
	 */
	int aimCount;
	/**
	 * 18 doubles indexed by the constants below; the order must match the file layout in
	 * restoreFile and backupFile.
	 */
	double[] paramList;
	/**
	 * Preferred bullet power chosen by calcBulletPower; aim may raise or cap it.
	 */
	double myBulletPower;
	boolean radarTurnReverse;

	/* param list */
	static final int AIMCOUNT_MAX = 30;	
	/**
	 * DAMAGETOTAL is all damage taken; indexes 1-11 are the damage taken while each feature flag
	 * was set.
	 */
	static final int DAMAGETOTAL 									= 0;
	static final int ONDAMAGE_ONOFFRATE_ANTIGRAVITYTRIM				= 1;
	static final int ONDAMAGE_ONOFFRATE_RANDOMANTIGRAVITY			= 2;
	static final int ONDAMAGE_ONOFFRATE_ESCAPECANTGUESSBULLET		= 3;
	static final int ONDAMAGE_ONOFFRATE_CORNERANTIGRAVITY			= 4;
	static final int ONDAMAGE_ONOFFRATE_RANDOMSTOP					= 5;
	static final int ONDAMAGE_CHANGERATE_ANTIGRAVITYTRIM			= 6;
	static final int ONDAMAGE_CHANGERATE_RANDOMANTIGRAVITY			= 7;
	static final int ONDAMAGE_CHANGERATE_RANDOMANTIGRAVITYMOVE		= 8;
	static final int ONDAMAGE_CHANGERATE_OBJECTIVEPOINTMOVE			= 9;
	static final int ONDAMAGE_CHANGERATE_FEINTOBJECTIVEPOINTMOVE	= 10;
	static final int ONDAMAGE_CHANGERATE_RANDOMSTOP					= 11;
	/**
	 * Fire statistics: the shot counts, hit counts and running average powers for this robot and
	 * for the enemy.
	 */
	static final int IFIRED	= 12;
	static final int MYFIREHITTED							= 13;
	static final int MYBULLETPOWERAVL							= 14;
	static final int YOUFIRED			= 15;
	static final int YOURFIREHITTED			= 16;
	static final int YOURBULLETPOWERAVL			= 17;
	
	/**
	 * Seeds act as priors: a total of 10 with 5 per feature gives a rate of 0.5, and a seed of 9
	 * gives (10-9)/10 = 0.1.
	 */
	void initParamList(){
		paramList[DAMAGETOTAL]									= 10;
		paramList[ONDAMAGE_ONOFFRATE_ANTIGRAVITYTRIM]			= 5;
		paramList[ONDAMAGE_ONOFFRATE_RANDOMANTIGRAVITY]			= 5;
		paramList[ONDAMAGE_ONOFFRATE_ESCAPECANTGUESSBULLET]		= 5;
		paramList[ONDAMAGE_ONOFFRATE_CORNERANTIGRAVITY]			= 5;
		paramList[ONDAMAGE_ONOFFRATE_RANDOMSTOP]				= 9;
		paramList[ONDAMAGE_CHANGERATE_ANTIGRAVITYTRIM]			= 9;
		paramList[ONDAMAGE_CHANGERATE_RANDOMANTIGRAVITY]		= 5;
		paramList[ONDAMAGE_CHANGERATE_RANDOMANTIGRAVITYMOVE]	= 8;
		paramList[ONDAMAGE_CHANGERATE_OBJECTIVEPOINTMOVE]		= 9;
		paramList[ONDAMAGE_CHANGERATE_FEINTOBJECTIVEPOINTMOVE]	= 5;
		paramList[ONDAMAGE_CHANGERATE_RANDOMSTOP]				= 9;
		paramList[IFIRED]										= 10;
		paramList[MYFIREHITTED]									= 1;
		paramList[MYBULLETPOWERAVL]								= 2;
		paramList[YOUFIRED]			= 10;
		paramList[YOURFIREHITTED]			= 5;
		paramList[YOURBULLETPOWERAVL]			= 2;
	}

	/**
	 * Each rate is (total - damageWhileActive) / total, so a feature active during more of the
	 * hits becomes less likely. Example: a total of 10 with trim at 5 gives 0.5; after 10 more
	 * damage all taken with trim on, (20-15)/20 = 0.25.
	 */
	void changeMovingRate(){
		onoffRate_AntiGravityTrim       = (paramList[DAMAGETOTAL] - paramList[ONDAMAGE_ONOFFRATE_ANTIGRAVITYTRIM])       / paramList[DAMAGETOTAL];
		onoffRate_RandomAntiGravity     = (paramList[DAMAGETOTAL] - paramList[ONDAMAGE_ONOFFRATE_RANDOMANTIGRAVITY])     / paramList[DAMAGETOTAL];
		onoffRate_EscapeCantGuessBullet = (paramList[DAMAGETOTAL] - paramList[ONDAMAGE_ONOFFRATE_ESCAPECANTGUESSBULLET]) / paramList[DAMAGETOTAL];
		onoffRate_CornerAntiGravity     = (paramList[DAMAGETOTAL] - paramList[ONDAMAGE_ONOFFRATE_CORNERANTIGRAVITY])     / paramList[DAMAGETOTAL];
		onoffRate_RandomStop			= (paramList[DAMAGETOTAL] - paramList[ONDAMAGE_ONOFFRATE_RANDOMSTOP])            / paramList[DAMAGETOTAL];
		changeRate_AntiGravityTrim      = (paramList[DAMAGETOTAL] - paramList[ONDAMAGE_CHANGERATE_ANTIGRAVITYTRIM])      / paramList[DAMAGETOTAL];
		changeRate_RandomAntiGravity    = (paramList[DAMAGETOTAL] - paramList[ONDAMAGE_CHANGERATE_RANDOMANTIGRAVITY])    / paramList[DAMAGETOTAL];
		changeRate_RandomAntiGravityMove= (paramList[DAMAGETOTAL] - paramList[ONDAMAGE_CHANGERATE_RANDOMANTIGRAVITYMOVE])/ paramList[DAMAGETOTAL];
		changeRate_ObjectivePointMove   = (paramList[DAMAGETOTAL] - paramList[ONDAMAGE_CHANGERATE_OBJECTIVEPOINTMOVE])   / paramList[DAMAGETOTAL];
		changeRate_FeintObjectivePointMove= (paramList[DAMAGETOTAL] - paramList[ONDAMAGE_CHANGERATE_FEINTOBJECTIVEPOINTMOVE])/ paramList[DAMAGETOTAL];
		changeRate_RandomStop			= (paramList[DAMAGETOTAL] - paramList[ONDAMAGE_CHANGERATE_RANDOMSTOP])           / paramList[DAMAGETOTAL];
	}
						
	/**
	 * Damage is charged to every feature whose flag is set at that moment, so several features can
	 * share the blame for one hit.
	 */
	void addDamage(double damage){
		paramList[DAMAGETOTAL] += damage;
		if(movementTrimFlg)     paramList[ONDAMAGE_ONOFFRATE_ANTIGRAVITYTRIM]+= damage;
		if(randomizeFlg)        paramList[ONDAMAGE_ONOFFRATE_RANDOMANTIGRAVITY]+= damage;
		if(cantGuessBullet.using) paramList[ONDAMAGE_ONOFFRATE_ESCAPECANTGUESSBULLET]+= damage;
		if(cornerGravFlg)    paramList[ONDAMAGE_ONOFFRATE_CORNERANTIGRAVITY]+= damage;
		if(randomStopFlg)       paramList[ONDAMAGE_ONOFFRATE_RANDOMSTOP]+= damage;
		if(chgMovementTrimFlg)    paramList[ONDAMAGE_CHANGERATE_ANTIGRAVITYTRIM]+= damage;
		if(chgRandomizeFlg)      paramList[ONDAMAGE_CHANGERATE_RANDOMANTIGRAVITY]+= damage;
		if(chgRandomizeMoveFlg) paramList[ONDAMAGE_CHANGERATE_RANDOMANTIGRAVITYMOVE]+= damage;
		if(objectivePoints[selectedObjectPoints].using) paramList[ONDAMAGE_CHANGERATE_OBJECTIVEPOINTMOVE]+= damage;
		if(feintObjectivePoint.using) paramList[ONDAMAGE_CHANGERATE_FEINTOBJECTIVEPOINTMOVE]+= damage;
		if(chgRandomStopFlg)  paramList[ONDAMAGE_CHANGERATE_RANDOMSTOP]+= damage;
	}
	
	/*----------------------------------------------------------------------
	 *		robocode method
	 *----------------------------------------------------------------------*/
	public void run() {
		// The three adjust calls let gun, radar and body turn independently, which aim and
		// turnRadar rely on.
		setColors(new Color(150,255,150),Color.black,Color.white);
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForGunTurn(true);
		setAdjustRadarForRobotTurn(true);

		width = getBattleFieldWidth();
		height = getBattleFieldHeight();
		// The diagonal is the longest possible straight distance on the field.
		taikaku = Math.sqrt(width*width+height*height);
		
		/* anti gravity objective point initialiation */
		for(int i = 0 ; objectivePoints.length > i ; i++){
			objectivePoints[i] = new GenericStore();
			objectivePoints[i].power = GRAVITY_OBJECTIVE_POINT_POWER;
			objectivePoints[i].using = false;
		}
		// delta is the inset from the walls; mDelta is the offset of points 10-17 from their
		// corner point.
		final double delta = 50;
		final double mDelta = 150;
		objectivePoints[0].x = delta;
		objectivePoints[0].y = delta;
		objectivePoints[1].x = width-delta;
		objectivePoints[1].y = delta;
		objectivePoints[2].x = width-delta;
		objectivePoints[2].y = height-delta;
		objectivePoints[3].x = delta;
		objectivePoints[3].y = height-delta;
		objectivePoints[4].x = width/4;
		objectivePoints[4].y = height/4;
		objectivePoints[5].x = width*3/4;
		objectivePoints[5].y = height/4;
		objectivePoints[6].x = width*3/4;
		objectivePoints[6].y = height*3/4;
		objectivePoints[7].x = width/4;
		objectivePoints[7].y = height*3/4;
		objectivePoints[8].x = width/2;
		objectivePoints[8].y = height/2;
		objectivePoints[10].x = objectivePoints[0].x+mDelta;
		objectivePoints[10].y = objectivePoints[0].y;
		objectivePoints[11].x = objectivePoints[0].x;
		objectivePoints[11].y = objectivePoints[0].y+mDelta;
		objectivePoints[12].x = objectivePoints[1].x-mDelta;
		objectivePoints[12].y = objectivePoints[1].y;
		objectivePoints[13].x = objectivePoints[1].x;
		objectivePoints[13].y = objectivePoints[1].y+mDelta;
		objectivePoints[14].x = objectivePoints[2].x-mDelta;
		objectivePoints[14].y = objectivePoints[2].y;
		objectivePoints[15].x = objectivePoints[2].x;
		objectivePoints[15].y = objectivePoints[2].y-mDelta;
		objectivePoints[16].x = objectivePoints[3].x+mDelta;
		objectivePoints[16].y = objectivePoints[3].y;
		objectivePoints[17].x = objectivePoints[3].x;
		objectivePoints[17].y = objectivePoints[3].y-mDelta;

		// Priors are set before any file read, so when restoreFile fails (for example in the first
		// round) these values stay.
		initParamList();

		if(getOthers() > 1){
			// The melee file is read from round index 1 on, so each round starts from the last
			// round's learning.
			if(getRoundNum()>0){
				restoreFile("melee");
			}
			// The assumed enemy strength grows by BASE each time the robot count halves; with 5
			// others, num goes 6 -> 3 -> 1, so ene = 300.
			int num = getOthers() + 1;
			double ene = ANTI_GRAVITY_ENEMY_POWER_BASE;
			while(num > 1){
				num /= 2;
				ene += ANTI_GRAVITY_ENEMY_POWER_BASE;
			}

			calcBulletPower(getEnergy(), ene);

			meleeFileReaded = true;
		}

		// brain must be initialized before the loop, because think and getTarget run every tick.
		brain.initialize();

		while(true){
			// The snapshot fields below are read by every other method during this tick, so they
			// must be refreshed first.
			oneonone = getOthers() <= 1;
			// get my info
			robotX = getX();
			robotY = getY();
			robotHeading = getHeading();
			robotVelocity = getVelocity();
			robotEnergy = getEnergy();
			time = getTime();
			// update my tactics and enemy info
			brain.think();
			// The rates are recomputed after think, so any damage or hits counted by the event
			// handlers take effect in this tick.
			changeMovingRate();
			Enemy enemy = brain.getTarget();
			if(enemy != null){
				GenericStore es = enemy.getNewEnemyInfo();
				// On the first one-on-one tick the melee statistics are saved, the priors reset,
				// and this opponent's own file is loaded.
				if(oneonone && !singleFileReaded){
					if(meleeFileReaded) backupFile("melee");
					initParamList(); /*<< init */
					restoreFile(enemy.name);
					double energy = es.energy;
					// When the opponent's energy is unknown it is assumed to be full energy (100)
					// for the bullet power estimate.
					if(energy == Enemy.UNKNOWN) energy = 100;
					calcBulletPower(robotEnergy, energy);
					singleFileReaded = true;
				}
				// This block only runs on a fully known scan from this very tick, with no field
				// Enemy.UNKNOWN.
				if(es.x != Enemy.UNKNOWN && es.y != Enemy.UNKNOWN && es.heading != Enemy.UNKNOWN && es.velocity != Enemy.UNKNOWN &&
					es.distance != Enemy.UNKNOWN && es.time == time){
					if(es.energy != Enemy.UNKNOWN){
						// Ramming is chosen when the one remaining enemy is nearly dead and this
						// robot can afford the 0.6 collision damage.
						if( es.energy < 0.1 && robotEnergy > getRobotHitDamage() && oneonone){
							winX = es.x;
							winY = es.y;
							isNeedRam = true;
						}else{
							isNeedRam = false;
						}
					}
					aim(enemy);
					// With at most two opponents, a freshly fired enemy bullet may start a feint
					// move if none is active.
					if(getOthers() <=2 && enemy.isFired && feintObjectivePoint.using== false) if(random.nextDouble()<changeRate_FeintObjectivePointMove)selectFeintObjectivePoint(feintObjectivePoint, enemy);
					if(enemy.isFired && enemy.bulletStoreList.size()>0) {
						GenericStore bs = (GenericStore)enemy.bulletStoreList.lastElement();
						paramList[YOUFIRED]+=1;
						// Running mean: with n counted after the increment, avg = (avg*(n-1) +
						// p)/n; for example, 2.0 over 10 shots plus a power-3 shot gives (20+3)/11
						// ≈ 2.09.
						paramList[YOURBULLETPOWERAVL] = (paramList[YOURBULLETPOWERAVL]*(paramList[YOUFIRED]-1) + bs.power)/paramList[YOUFIRED];
					}
					if(brain.shooted){
						Bullet b = brain.lastBullet;
						if(b != null){
							double power = b.getPower();
							paramList[IFIRED]+=1;
							paramList[MYBULLETPOWERAVL] = (paramList[MYBULLETPOWERAVL]*(paramList[IFIRED]-1) + power)/paramList[IFIRED]; 
						}
					}
				}
			}
			// Fills the gravity list from slot 0; the force sum must come after it and before the
			// index reset.
			setAntiGravity();

			// calc anti gravity vector
			calcAntiGravityForce(robotX, robotY, antiGravitiyForce);
			// The reset makes the next tick overwrite pooled entries instead of appending to them.
			gravVectorVectorIndex = 0;

			{	//  small change for power difference of gravity
				// Random walk of at most ±0.005 per tick on the force scale, varying the movement
				// slightly.
				double diff = - 0.005 + 0.01*(random.nextDouble());
				powerDiff_AntiGravityPowerRatio += diff;
			}

			Enemy target = null;

			// In melee, aimCount rises by 2 per tick once it passes 30. From 30 the steps run 30,
			// 32, 34, 36 with a null target, so the radar sweeps all enemies for four ticks; at 37
			// the count resets to 0 and the lock resumes.
			if (oneonone || aimCount++ < AIMCOUNT_MAX) {
				target = enemy;
			} else if (aimCount++ > AIMCOUNT_MAX + 5) {
				aimCount = 0;
			}

			turnRadar(target);

			// do anti gravity movement
			doAntiGravityMovement(antiGravitiyForce);

			// execute
			execute();
		}
	}
	
	/**
	 * Counts hits for the hit-rate estimate in calcBulletPower.
	 */
	public void onBulletHit(BulletHitEvent e) {
		brain.onBulletHit(e);
		paramList[MYFIREHITTED]+=1;
	}
	public void onBulletHitBullet(BulletHitBulletEvent e) { brain.onBulletHitBullet(e); }
	public void onBulletMissed(BulletMissedEvent e) { brain.onBulletMissed(e); }
	/**
	 * The statistics go to the melee file until the robot reaches one-on-one, and to the
	 * opponent's own file after that.
	 */
	public void onDeath(DeathEvent e){
		brain.onDeath(e);
		if(singleFileReaded == false){
			if(meleeFileReaded) backupFile("melee");
		}else{
			Enemy enemy = brain.getTarget();
			if(enemy != null) backupFile(enemy.name);
		}
	}
	/**
	 * Counts the hit, and if no tracked enemy bullet was within 40 px on both axes, treats the hit
	 * as unpredicted. It may then reconsider randomized movement and lay an escape line. Damage is
	 * charged after the flags change, so a newly set flag shares the blame for this hit.
	 */
	public void onHitByBullet(HitByBulletEvent e) {		
		/* brain */
		brain.onHitByBullet(e);
		paramList[YOURFIREHITTED]+=1;
		
		/* count stored enemy bullets near me */
		int count = 0;
		Enemy enemy = brain.getTarget();
		if(enemy != null) {
			Enumeration en = enemy.bulletStoreList.elements();
			while (en.hasMoreElements()) {
				GenericStore bs = (GenericStore)en.nextElement();
				if(Math.abs(bs.x-robotX)<getRobotR()*2 && Math.abs(bs.y-robotY)<getRobotR()*2) count++; 
			}
			if(count == 0)	{
				/* see random anti gravity */
				chgRandomizeFlg = random.nextDouble() < changeRate_RandomAntiGravity;
				
				if(chgRandomizeFlg){
					randomizeFlg = random.nextDouble() < onoffRate_RandomAntiGravity;
				}
			
				/* see escape cant guess bullet */
				if(random.nextDouble() < onoffRate_EscapeCantGuessBullet){
					Bullet b = e.getBullet();
					// The line starts one diagonal behind the bullet along its heading, jittered
					// by ±10 px, and runs a full diagonal forward, ending near where it hit.
					cantGuessBullet.x = (b.getX()-taikaku*Math.sin(Math.toRadians(e.getHeading()))) -10.0+random.nextDouble()*20;
					cantGuessBullet.y = (b.getY()-taikaku*Math.cos(Math.toRadians(e.getHeading()))) -10.0+random.nextDouble()*20;
					cantGuessBullet.heading = e.getHeading();
					cantGuessBullet.length = taikaku;
					// For example, a power-3 bullet gives sqrt(3) * 40 ≈ 69.3.
					cantGuessBullet.power = Math.pow(e.getPower(), 0.5)*ANTI_GRAVITY_BULLET_POWER_RATIO;
					cantGuessBullet.using = true;
				}
			} 
		}		
		/* add damage */
		addDamage(getBulletDamage(e.getPower()));
	}
	/**
	 * A collision ends ramming, so the robot resumes normal movement after contact.
	 */
	public void onHitRobot(HitRobotEvent e){
		brain.onHitRobot(e);
		addDamage(getRobotHitDamage());
		isNeedRam = false;
	}
	public void onHitWall(HitWallEvent e){
		brain.onHitWall(e);
		// The engine reports velocity 0 after a wall hit, so the damage is taken at the velocity
		// read at the top of this turn's loop, before the hit.
		addDamage(getWallHitDamage(robotVelocity));
	}
	/**
	 * While at least two opponents remain, the power is re-tuned for the new count; for example, 3
	 * others gives num 4 -> 2 -> 1 and ene = 300. run handles the switch to one-on-one.
	 */
	public void onRobotDeath(RobotDeathEvent e) { 
		brain.onRobotDeath(e);
		int num = getOthers() + 1;
		if(num > 2){
			double ene = ANTI_GRAVITY_ENEMY_POWER_BASE;
			while(num > 1){
				num /= 2;
				ene += ANTI_GRAVITY_ENEMY_POWER_BASE;
			}
			calcBulletPower(getEnergy(), ene);
		}
		
	}
	public void onScannedRobot(ScannedRobotEvent e){
		brain.onScannedRobot(e);
	}
	/**
	 * The victory circle centres on the last known enemy position, or on the far corner when that
	 * position is unknown.
	 */
	public void onWin(WinEvent e){
		brain.onWin(e);
		isWin = true;
		winX = width;
		winY = height;
		Enemy enemy = brain.getTarget();
		if(enemy != null){
			if(singleFileReaded == false){
				if(meleeFileReaded) backupFile("melee");
			}else{
				backupFile(enemy.name);
			}
			GenericStore es = enemy.getNewEnemyInfo();
			if(es.x != Enemy.UNKNOWN && es.y != Enemy.UNKNOWN){
					winX = es.x;
					winY = es.y;
			}
		}
		randomizeFlg = false;
	}
	
	/*----------------------------------------------------------------------
	 *		anti gravity movement method
	 *----------------------------------------------------------------------*/
	//  add the gravity data. 
	//	WALL , BULLET, ROBOT are considered here.
	void setAntiGravity(){

		// wall anti gravity
		addGravityVector(0, 0, 90, width, ANTI_GRAVITY_WALL_POWER);
		// Each wall is a line segment: heading 90 runs along +x (the two horizontal walls) and
		// heading 0 along +y (the two vertical walls), so the robot is pushed from the nearest
		// point on each.
		addGravityVector(0, height, 90, width, ANTI_GRAVITY_WALL_POWER);
		// wall anti gravity
		addGravityVector(0, 0, 0, height, ANTI_GRAVITY_WALL_POWER);
		addGravityVector(width, 0, 0, height, ANTI_GRAVITY_WALL_POWER);

		// Rolled every tick, so addDamage blames the corner feature according to the latest roll.
		cornerGravFlg = random.nextDouble() < onoffRate_CornerAntiGravity;
		
		if(cornerGravFlg){
			// anti gravity for all WallCorner
			addGravityPoint(0, 0, ANTI_GRAVITY_WALLCORNER_POWER);
			addGravityPoint(0, height, ANTI_GRAVITY_WALLCORNER_POWER);
			addGravityPoint(width, 0, ANTI_GRAVITY_WALLCORNER_POWER);
			addGravityPoint(width, height, ANTI_GRAVITY_WALLCORNER_POWER);
		}
		
		chgRandomizeMoveFlg = random.nextDouble() < changeRate_RandomAntiGravityMove;
		
		if(chgRandomizeMoveFlg){
			// The offset is 10 to 50 px on each axis with a random sign, and the power is 50 to
			// 100.
			randomizeX = 10 + random.nextDouble() * 40;
			if(random.nextBoolean()) randomizeX = -randomizeX;
			randomizeX += robotX;
			randomizeY = 10 + random.nextDouble() * 40;
			if(random.nextBoolean()) randomizeY = -randomizeY;
			randomizeY += robotY;
			randomizePower = ANTI_GRAVITY_RANDOMIZE_POWER * (1+random.nextDouble())/2 ;
		}
		// randomizeFlg is only changed in onHitByBullet and onWin, so the random repulsor persists
		// between those events.
		if(randomizeFlg) addGravityPoint(randomizeX, randomizeY, randomizePower);

		// anti robot and bullet gravity
		dangerX = 0;
		dangerY = 0;
		int dangerNum = 0;
		Enumeration en1 = brain.enemyList.elements();
		while (en1.hasMoreElements()) {
			Enemy enemy = (Enemy)en1.nextElement();
			GenericStore es = enemy.getNewEnemyInfo();
			if(enemy.isAlive && es.x != Enemy.UNKNOWN && es.y != Enemy.UNKNOWN){
				dangerX += es.x;
				dangerY += es.y;
				dangerNum++;
				
				// An enemy of unknown energy is assumed to have 50.
				double energy = 50.0;
				if(es.energy != Enemy.UNKNOWN) energy = es.energy;
				addGravityPoint(es.x, es.y, ANTI_GRAVITY_ENEMY_POWER_BASE + (energy - robotEnergy) * ANTI_GRAVITY_ENEMY_POWER_RATIO);
			}
	
			// bullet anti gravity
			if(feintObjectivePoint.using == false){
				Enumeration en2 = enemy.bulletStoreList.elements();
				while (en2.hasMoreElements()) {
					GenericStore bs = (GenericStore)en2.nextElement();
					// A bullet is kept only while it has travelled less than its origin's distance
					// to this robot; it then repels as a segment 30 ticks long ahead of it. For
					// example, power 2 gives sqrt(2) * 40 ≈ 56.6.
					double bdDistance = bs.velocity * (time - bs.inittime);
					double mdDistance = calcDistance(bs.initx, bs.inity, robotX, robotY);
					if(bdDistance < mdDistance) addGravityVector(bs.x,  bs.y, bs.heading, bs.velocity*30, Math.pow(bs.power,0.5)*ANTI_GRAVITY_BULLET_POWER_RATIO);
				}
			}
		}
		// centre of the known living enemies
		if(oneonone == false && dangerNum > 0){
			dangerX /= dangerNum;
			dangerY /= dangerNum;
			// In melee the enemies' centre repels strongly; with 3 others its power is 100 * 15 *
			// 4 = 6000.
			addGravityPoint(dangerX, dangerY, ANTI_GRAVITY_ENEMY_POWER_BASE*15*(getOthers()+1));
		}

		// cantGuessBullet
		if(feintObjectivePoint.using == false && cantGuessBullet.using==true){
			addGravityVector(cantGuessBullet.x, cantGuessBullet.y, cantGuessBullet.heading, cantGuessBullet.length , cantGuessBullet.power);
			// A 10% chance per tick drops the escape line, so it lasts about ten ticks on average.
			if(random.nextDouble()<0.1) cantGuessBullet.using = false;
		}
		
		// if I am the winner
		if(isWin ==true|| isNeedRam == true){
			// Attracts to a point circling 10 px around the win spot, moving 5° per tick, so the
			// robot keeps moving; while not ramming it also fires 0.1 power at that point.
			double x = winX - 10*Math.sin(Math.toRadians(winHeading));
			double y = winY - 10*Math.cos(Math.toRadians(winHeading));
			addGravityPoint(x, y, GRAVITY_WINNING_POWER);
			winHeading = normalAbsoluteAngle(winHeading+5);
			if(getEnergy() > 1) {
				if(isNeedRam == false) {
					shootEnemy(x, y, 0.1);
				}
			}

		} else {
			int enemynum = getOthers();
			if(feintObjectivePoint.using == false){
				double cancelLength = 100;
				// In melee, an objective counts as reached within max(50, 100 - 5*enemies) px; for
				// example, 4 enemies gives 80.
				if(oneonone == false) cancelLength = Math.max(50,100-enemynum*5);
				// The current objective is kept until reached. Otherwise a new one is picked by
				// chance, or in melee when brain's enemy list holds more entries than getOthers()
				// and no home corner has been chosen yet.
				if(objectivePoints[selectedObjectPoints].using){
					brain.setTeritory(objectivePoints[defaultObjectPoint].x, objectivePoints[defaultObjectPoint].y);
					setObjectivePoint(objectivePoints[selectedObjectPoints], cancelLength);
				} else if(random.nextDouble()< changeRate_ObjectivePointMove || (brain.enemyList.size()> getOthers() && nawabariSelected==false && oneonone ==false)) {
					selectedObjectPoints = selectObjectivePoint();
					brain.setTeritory(objectivePoints[defaultObjectPoint].x,objectivePoints[defaultObjectPoint].y);
					setObjectivePoint(objectivePoints[selectedObjectPoints], cancelLength);
				}

			} else {
				// A feint target counts as reached within 20 + 10*enemies px.
				double cancelLength = 20+enemynum*10;
				setObjectivePoint(feintObjectivePoint, cancelLength);
			}
		}
	}
	/**
	 * A length of 0 marks a point source in calcAntiGravityForce.
	 */
	void addGravityPoint(double x,  double y, double power) {
		addGravityVector(x,  y , 0, 0 , power);
	}
	/**
	 * Reuses pooled stores once the pool has reached its size, and only grows the pool when a tick
	 * adds more sources than any earlier tick.
	 */
	void addGravityVector(double x,  double y, double heading, double length, double power) {
		GenericStore gv;
		if(gravVectorVectorIndex < gravVectorVector.size()){
			gv = (GenericStore)gravVectorVector.elementAt(gravVectorVectorIndex);
		} else {
			gv = new GenericStore();
			gravVectorVector.addElement(gv);
		}
		gv.x = x;
		gv.y = y;
		gv.heading = heading;
		gv.length = length;
		gv.power = power;
		gravVectorVectorIndex++;
	}
	int selectObjectivePoint(){		
		// In one-on-one, scans points 4-8 and picks the one where the forces listed so far this
		// tick (which do not yet include the objective itself) sum lowest. In melee the first call
		// picks the corner of the robot's quadrant; later calls follow objectPointState: even ->
		// home corner, 1 -> 10+2d, 3 -> 11+2d. For home corner 2 that gives 2, 14, 2, 15.
		int ret = 0;
		int min = 4;
		int max = 9;
		double minforce = 10000;
		if(oneonone == false) { min = 0; max = 4;
			if(nawabariSelected == false) {
				nawabariSelected = true;
				if(robotX < width/2 && robotY < height/2){
					defaultObjectPoint = 0;
				} else if(robotX >= width/2 && robotY < height/2){
					defaultObjectPoint = 1;
				} else if(robotX >= width/2 && robotY >= height/2){
					defaultObjectPoint = 2;
				} else 	defaultObjectPoint = 3;
				return defaultObjectPoint;
			}else{
				if(objectPointState %2 == 0 ){
					ret = defaultObjectPoint;
				} else {
					ret = 10 + defaultObjectPoint*2 +(objectPointState)/2;
				}
				objectPointState = (objectPointState+1)%4;
			}
			return ret;
		}
		for(int i = min ; max > i ; i++) {
			if(oneonone==false && nawabariSelected){
					int d = selectedObjectPoints%2;
					if(i != selectedObjectPoints && i%2==d) continue;
			}
			calcAntiGravityForce(objectivePoints[i].x, objectivePoints[i].y, antiGravitiyForce);
			// length is the sum of the signed forces, not the vector's magnitude, so attractors
			// lower it.
			if(minforce > antiGravitiyForce.length){
				minforce = antiGravitiyForce.length;
				ret = i;
			} 
		}
		defaultObjectPoint = ret;
		return ret;
	}
	void selectFeintObjectivePoint(GenericStore vect , Enemy enemy){
		final double delta = 50;
		GenericStore es = enemy.getNewEnemyInfo();
		// The feint heads perpendicular to the line to the enemy, with a random choice of side.
		double enemyHeading = calcAbsoluteBearing(robotX, robotY, es.x, es.y)+90;
		if(random.nextBoolean()) enemyHeading -= 180;
		if(enemy.bulletStoreList.size()==0) return;
		GenericStore bs = (GenericStore)enemy.bulletStoreList.lastElement();
		// The distance is 8 px for each tick the enemy's last bullet needs to reach this robot;
		// for example, 400 px at 14 px/tick gives ≈ 228.6. The point is then clamped 50 px inside
		// the walls.
		double len = 8 * bs.distance / bs.velocity;
		vect.x = robotX+len*Math.sin(Math.toRadians(enemyHeading)); 
		vect.y = robotY+len*Math.cos(Math.toRadians(enemyHeading));
		vect.power = GRAVITY_OBJECTIVE_POINT_POWER;
		vect.using = true;
		vect.x = Math.min(Math.max(vect.x, delta), width-delta); 
		vect.y = Math.min(Math.max(vect.y, delta), height-delta);
	}
	void setObjectivePoint(GenericStore vect , double cancelLength){
		// Reaching the point releases it. Otherwise the attractor circles 10 px around it, sharing
		// winHeading with the win circle.
		if(calcDistance(robotX, robotY, vect.x, vect.y) < cancelLength){
			vect.using = false;
		}else{
			double x = vect.x - 10*Math.sin(Math.toRadians(winHeading));
			double y = vect.y - 10*Math.cos(Math.toRadians(winHeading));
			winHeading = normalAbsoluteAngle(winHeading+5);
			addGravityPoint(x, y, vect.power);
			vect.using = true;
		}
	}
	// get gravity data and make vector data for movement 
	void calcAntiGravityForce(double robotX, double robotY, GenericStore vect) {
		// Sums the forces of the live gravity sources at the given position. The distance exponent
		// is 2.5 for points, 3 for segments, and 1.5 for any attractor. Examples: a wall of power
		// 200 at 100 px gives 200000/1e6 = 0.2; an attractor of -50 at 300 px gives -50000/5196 ≈
		// -9.6, so attractors dominate at range. For a segment, the robot's position is projected
		// onto the segment's heading.
		vect.x = 0;
		vect.y = 0;
		vect.length = 0;
		Enumeration en = gravVectorVector.elements();
		for(int i = 0 ; gravVectorVectorIndex > i ; i++){
			GenericStore gv = (GenericStore)en.nextElement();
			double powbase = 2.5;
			double gravX = gv.x;
			double gravY = gv.y;
			double distance;

			if(gv.length >0){
				powbase = 3;
				distance = Math.max(1, calcDistance(gv.x,  gv.y, robotX, robotY));
				double deg = calcRelativeBearing(gv.heading, gv.x, gv.y, robotX, robotY);
				double lineLen = distance * Math.cos(Math.toRadians(deg));
				double rate = 0;

				// nearest point on the line segment, in front of its start only
				if(Math.abs(deg)< 90.0){
					// The projection is clamped to the segment end; a robot behind the start
					// (|deg| >= 90) measures from the start point.
					rate = Math.min(1, lineLen/gv.length);
				}
				gravX = gv.x + rate*gv.length*Math.sin(Math.toRadians(gv.heading));
				gravY = gv.y + rate*gv.length*Math.cos(Math.toRadians(gv.heading));
			}
			if(gv.power < 0){
				powbase = 1.5;
			}
			distance = Math.max(1, calcDistance(gravX,  gravY, robotX, robotY));
			double force = ANTI_GRAVITY_POWER_RATIO * powerDiff_AntiGravityPowerRatio * gv.power / Math.pow(distance, powbase);
			vect.x += force * (robotX-gravX) /distance ;
			vect.y += force * (robotY-gravY) /distance ;
			vect.length += force;
		}
		// atan2(x, y) gives a compass heading (0 = +y, clockwise), matching Robocode's heading.
		vect.heading = Math.toDegrees(Math.atan2(vect.x, vect.y));
		vect.power = calcDistance(0,  0, vect.x, vect.y);
	}

	/*----------------------------------------------------------------------
	 *		firing method
	 *----------------------------------------------------------------------*/

	void aim(Enemy enemy){
		// Chooses a power, then the first available prediction: this round's log trace, then the
		// previous round's log of the same enemy, then circular. It fires only when the predicted
		// point lies inside the field.
		GenericStore es = enemy.getNewEnemyInfo();

		boolean emergency = false;

		// No shot while ramming, or when own energy is below 0.2, unless the enemy's energy is
		// exactly 0.
		if ( isNeedRam || (es.energy != 0 && robotEnergy < 0.2) ) return;

		double bulletPower = myBulletPower;

		if (es.distance <  100) bulletPower = 3;

		// Power is capped at what kills; an enemy with 10 energy caps it at (10-4)/6 + 1.01 =
		// 2.01.
		bulletPower = Math.min(bulletPower, getBulletPowerToKill(es.energy));

		if (robotEnergy < bulletPower) {
			// When the robot cannot afford the chosen power it falls back to 0.1 and skips the
			// circular predictor.
			bulletPower = 0.1;
			emergency = true;
		}

		GenericStore impactPoint = brain.getLogTraceEnemyImpactPoint(enemy, enemy, brain.myStoreList, bulletPower);

		// fall back to the previous round's log of this enemy
		if ( impactPoint == null && Brain.enemyListBak != null ) {
				// Brain.enemyListBak is looked up by enemy name; the current enemy is still passed
				// as the target.
				Enemy prevRoundEnemy = (Enemy)(Brain.enemyListBak.get(enemy.name));

				impactPoint = brain.getLogTraceEnemyImpactPoint(prevRoundEnemy, enemy, Brain.myStoreListBak, bulletPower);
		}

		if (impactPoint == null && !emergency )

			impactPoint = brain.getCircuitEnemyImpactPoint(enemy, bulletPower);

		if (impactPoint !=  null && impactPoint.x>0 && impactPoint.x<width && impactPoint.y>0 && impactPoint.y<height) {
			// brain.shooted is true only when setFireBullet actually returned a Bullet this tick.
			brain.lastBullet = shootEnemy(impactPoint.x, impactPoint.y, bulletPower);
			brain.shooted = brain.lastBullet !=  null;
		}
	}
	Bullet shootEnemy(double x, double y , double bulletPower){
		Bullet ret = null;
		// The gun turn is set on every call; the shot waits until the gun is within 2° of the
		// target and cool, so early calls only aim.
		double turnAngle = calcRelativeBearing(getGunHeading(), robotX, robotY, x, y);
		setTurnGunRight(turnAngle);
		
		if(Math.abs(turnAngle) < 2 && 0 == getGunHeat()){
			ret = setFireBullet(bulletPower);
		}
		return ret;
	}

	void turnRadar(Enemy target) {
		// Bearings are relative to the current radar heading. The sweep direction flips when every
		// tracked enemy lies on the far side of the current direction. It then aims 22.5° past the
		// outermost bearing, or spins 45° per tick when some enemy is unaccounted for.
		double min_deg = 180;
		double max_deg = -180;
		double margin = getRadarMaxTurning()/2;
		int count = 0;
		
		Enumeration en = brain.enemyList.elements();
		while (en.hasMoreElements()) {
			Enemy enemy = (Enemy)en.nextElement();
			if (target !=  null && enemy != target) continue;
			GenericStore es = enemy.getNewEnemyInfo(); 
			if (es.x != Enemy.UNKNOWN && es.y != Enemy.UNKNOWN && enemy.isAlive) {
				double deg = calcRelativeBearing(getRadarHeading(), robotX, robotY, es.x, es.y);
				if (deg < min_deg) min_deg = deg;
				if (deg > max_deg) max_deg = deg;
				count ++;
			}
		}

		if( ( radarTurnReverse && min_deg > 0 ) ||
			( !radarTurnReverse && max_deg < 0 ) ){

			radarTurnReverse =  !radarTurnReverse;
		}

		// with a target, or all enemies seen within less than half a turn, sweep just over them
		if ( target !=  null || ( count > 0 &&  count == getOthers() && max_deg - min_deg < 180) ) {
			max_deg += margin;
			min_deg -= margin;
			setTurnRadarRight( !radarTurnReverse ?  max_deg : min_deg);
		} else {
			setTurnRadarRight(margin*2);
		}
	}

	void doAntiGravityMovement(GenericStore vect) {
		double delta = 0;
		double deltaHeading = vect.heading - robotHeading;
		// Speed is 2 * |F| * cos(heading error), so a force behind the robot gives a negative
		// speed; with the extra 180° turn, the robot backs along the force instead of turning
		// around.
		double speed = ANTI_GRAVITY_SPEED_RATIO * vect.power * Math.cos(Math.toRadians(deltaHeading));

		// get delta for front or back side move
		if(Math.abs(normalRelativeAngle(deltaHeading)) > 90){
			delta = 180;
		}

		// change movementTrimFlg
		chgMovementTrimFlg = random.nextDouble() < changeRate_AntiGravityTrim;
		
		// Trim is reconsidered only when the robot is nearly stalled (|speed| < 0.5).
		if(Math.abs(speed) < 0.5 && chgMovementTrimFlg){

			movementTrimFlg = random.nextDouble() < onoffRate_AntiGravityTrim;
		}
	
		if(movementTrimFlg){
			// With trim on, any clear motion is pushed to 6-8 px/tick in the same direction.
			if(speed > 1 ){
				speed = 8 - random.nextDouble() * 2;
			}else if(speed <-1){
				speed = -8 + random.nextDouble() * 2;
			}
		}

		// execute movement
		setAhead(getDistanceToKeepVelocity(speed));
		// setAhead asks for the stopping distance at this speed, so the robot holds that speed
		// rather than overshooting.
		setTurnRight(normalRelativeAngle(deltaHeading + delta));

	}
	
	/**
	 * Tries powers 0.1 to 3.0 and estimates each side's damage per tick, using gun heat / cooling
	 * rate as the ticks between shots. The hit rate is assumed proportional to bullet speed: with
	 * the priors, 1/10/14 ≈ 0.00714 per px/tick, which gives 0.0786 at power 3. The score is each
	 * side's energy gain rate times the opponent's time to die, plus a 60-point share of the win
	 * chance in one-on-one; the power with the best score gap wins.
	 */
	void calcBulletPower(double myEnergy, double yourEnergy){
		final double coolingRate = getGunCoolingRate();
		// rough convert hit rate to power 1 based 
		double myHitRate = (paramList[MYFIREHITTED] / paramList[IFIRED]) / getBulletVelocity(paramList[MYBULLETPOWERAVL]);
		double yourHitRate = paramList[YOURFIREHITTED] / paramList[YOUFIRED];
		double fightGainDiff = -100000;
		double yourBulletPowerAVL = paramList[YOURBULLETPOWERAVL];
		double myDamagePT = yourHitRate*getBulletDamage(yourBulletPowerAVL) / (calcGunHeat(yourBulletPowerAVL) /coolingRate);
		double mfg = 0;
		double yfg = 0;
		double mwr = 0.5;
		// decide best power
		for(int i = 1 ; i <= AIMCOUNT_MAX ; i++){
			double d = ((double)i)/10;
			double mft = 100000;
			double yft = 100000;
			double mhr = myHitRate *getBulletVelocity(d);
			// This robot's energy loss per tick is the enemy's damage plus the power spent, minus
			// the energy it gains back as 3 * power per hit.
			double myDmgPT = myDamagePT + (d-getBulletGain(d)*mhr)  / (calcGunHeat(d)/coolingRate);
			double yourDmgPT = mhr * getBulletDamage(d) / (calcGunHeat(d) /coolingRate) +
				(yourBulletPowerAVL-getBulletGain(yourBulletPowerAVL)*yourHitRate) / (calcGunHeat(yourBulletPowerAVL)/coolingRate);

			// A side with no net loss keeps the 100000-tick default lifetime.
			if(myDmgPT > 0) mft = myEnergy/myDmgPT;
			if(yourDmgPT > 0) yft = yourEnergy/yourDmgPT;

			mfg = getBulletGain(d)*mhr/(calcGunHeat(d)/coolingRate)*mft;
			yfg = getBulletGain(yourBulletPowerAVL)*yourHitRate/(calcGunHeat(yourBulletPowerAVL)/coolingRate)*yft;

			if ( oneonone ) {
				double myWinRate = mft / (mft+yft);
				mfg += 60.0 * myWinRate;
				yfg += 60.0 * (1.0-myWinRate);
			}
			if(mfg - yfg > fightGainDiff) {
				fightGainDiff = mfg - yfg;
				myBulletPower = d;
				mwr = mft/(mft+yft);
			}

		}
		System.out.println("expect fight gain diff    = " + fightGainDiff);
		System.out.println("selected my bullet power  = " + myBulletPower);
		System.out.println("my winning rate  = " + mwr);
		if(mwr < 0.5) System.out.println("CAUTION : enemy is strong!!");
	}

	void restoreFile(String name){
		try {
			// Reads 18 doubles in paramList order. Any exception is swallowed, so a missing file
			// leaves the current values, and a failure partway leaves the earlier entries already
			// replaced.
			File data = getDataFile(name+".dat");
			DataInputStream dis = new DataInputStream(new FileInputStream(data));
			for(int i = 0 ; 18 > i ; i++){
				paramList[i] = dis.readDouble();
			}
			dis.close();
		} catch (Exception e) {

		}

	}
	void backupFile(String name){
		try {
			File data = getDataFile(name+".dat");
			// Writes the same 18 doubles through RobocodeFileOutputStream into the robot's data
			// directory; errors are ignored.
			DataOutputStream dos = new DataOutputStream(new RobocodeFileOutputStream(data));
			for(int i = 0 ; 18 > i ; i++){
				dos.writeDouble(paramList[i]);
			}
			dos.flush();
			dos.close();
		}
		catch (Exception e) {

		}
	}

	/*----------------------------------------------------------------------
	 *		robocode original helper method
	 *----------------------------------------------------------------------*/
	
	public static double normalRelativeAngle(double deg){
		while(deg>=180) deg -= 360;
		while(deg<-180) deg += 360;
		// Wraps the angle into [-180, 180).
		return deg;
	}
	public static double normalAbsoluteAngle(double deg){
		while(deg>=360) deg -= 360;
		while(deg<0) deg += 360;
		// Wraps the angle into [0, 360).
		return deg;
	}
	public static double calcAbsoluteBearing(double x, double y, double dx, double dy){
		// atan2(dx, dy) yields a compass bearing with 0 pointing to +y and angles growing
		// clockwise.
		return normalAbsoluteAngle(Math.toDegrees(Math.atan2(dx - x, dy - y)));
	}
	public static double calcRelativeBearing(double heading, double x, double y, double dx, double dy){
		return normalRelativeAngle(Math.toDegrees(Math.atan2(dx - x, dy - y)) - heading);
	}
	public static double calcDistance(double x, double y, double dx, double dy){
		return Math.sqrt((dx-x)*(dx-x)+(dy-y)*(dy-y));
	}
	public static double getBulletGain(double Power){
		// Energy returned to the shooter on a hit.
		return 3 * Power;
	}
	public static double getBulletDamage(double Power)
	{
		// For example, power 3 gives 12 + 4 = 16, and power 0.5 gives 2.
		return Power > 1 ? 4 * Power + 2 * (Power - 1) : 4 * Power; 
	}
	public static double getBulletPowerToKill(double Energy) {
		if (Energy <= 4) {
			// Inverse of getBulletDamage, plus a small margin; energy 4 gives 1.1, and energy 16
			// gives 3.01.
			return Energy / 4 + 0.1;
		} else {
			return (Energy - 4) / 6.0 + 1.01;
		}
	}
	public static double getBulletVelocity(double Power){
		// For example, power 3 flies at 11 px/tick, and power 0.1 at 19.7.
		return 20 - 3 * Power;
	}
	public static double getRadarMaxTurning() {
		return 45;
	}
	public static double getWallHitDamage(double velocity){
		// For example, hitting at 8 px/tick costs 3; at 2 px/tick or less it costs nothing.
		return Math.max(Math.abs(velocity)/2 - 1, 0);
	}
	public static double getRobotHitDamage(){
		return 0.6;
	}
	public static double calcGunHeat(double power){
		// Heat added per shot; divided by the cooling rate, it gives the ticks between shots in
		// calcBulletPower.
		return 1 + (power / 5);
	}
	public static double getRobotR(){
		return 20;
	}
	public static double getDistanceToKeepVelocity(double velocity){
		// Sums v, v-2, v-4, ... while still positive (negative speeds are mirrored), which is the
		// distance that lets the robot keep speed v while decelerating at 2 per tick. For example,
		// 8 gives 8+6+4+2 = 20, and 0 gives 0.
		double ret = 0;
		if(velocity>0){
			while(velocity>0){
				ret += velocity;
				velocity -= 2;
			}
			return ret;
		}else{
			while(velocity<0){
				ret += velocity;
				velocity += 2;
			}
			return ret;
		}
	}
	
	/**
	 * @param x, y
	 * @return true if the position is out of battle field.
	 */
	public static boolean chkOutOfBattleFieldXY(double x,  double y) {
		// Uses the static field size set in run.
		return x < 0 || x > width|| y < 0 || y > height;
	}

	public static boolean chkOutOfBattleField(double xx, double yy, double heading, double distance) {
		
		// Projects the point along the heading, then tests it against a 20 px margin inside each
		// wall.
		double x = xx + distance * Math.sin(Math.toRadians(heading));
		double y = yy + distance * Math.cos(Math.toRadians(heading));
		return x < 0 + getRobotR() || x > width - getRobotR()|| y < 0 + getRobotR()|| y > height - getRobotR();
	}
	
	private final void initFields() {
	    // Sets every field's starting value; the objectivePoints array is created here, but its
	    // elements are filled in run.
	    brain = new Brain(this);
	    powerDiff_AntiGravityPowerRatio = 1.0;
	    onoffRate_AntiGravityTrim = 0.5D;
	    onoffRate_RandomAntiGravity = 0.5D;
	    onoffRate_EscapeCantGuessBullet = 0.5D;
	    onoffRate_CornerAntiGravity = 0.5D;
	    onoffRate_RandomStop = 0.1D;
	    changeRate_AntiGravityTrim = 0.1D;
	    changeRate_RandomAntiGravity = 0.5D;
	    changeRate_RandomAntiGravityMove = 0.2D;
	    changeRate_ObjectivePointMove = 0.05D;
	    changeRate_FeintObjectivePointMove = 0.5D;
	    changeRate_RandomStop = 0.1D;
	    random = new Random();
	    gravVectorVector = new Vector();
	    gravVectorVectorIndex = 0;
	    objectivePoints = new GenericStore[18];
	    selectedObjectPoints = 0;
	    defaultObjectPoint = 0;
	    objectPointState = 0;
	    antiGravitiyForce = new GenericStore();
	    cantGuessBullet = new GenericStore();
	    feintObjectivePoint = new GenericStore();
	    oneonone = false;
	    meleeFileReaded = false;
	    singleFileReaded = false;
	    movementTrimFlg = false;
	    randomizeFlg = false;
	    cornerGravFlg = false;
	    chgMovementTrimFlg = false;
	    chgRandomizeFlg = false;
	    chgRandomizeMoveFlg = false;
	    isWin = false;
	    isNeedRam = false;
	    randomStopFlg = false;
	    chgRandomStopFlg = false;
	    nawabariSelected = false;
	    randomizeX = 0.0D;
	    randomizeY = 0.0D;
	    randomizePower = 0.0D;
	    winX = 0.0D;
	    winY = 0.0D;
	    winHeading = 0.0D;
	    dangerX = 0.0D;
	    dangerY = 0.0D;
	    aimCount = 0;
	    paramList = new double[18];
	    myBulletPower = 2.0D;
	    radarTurnReverse = false;
	}

	public CBLite() {
	    // The constructor only delegates to initFields, so all state starts fresh for each robot
	    // instance.
	    initFields();
	}
}
