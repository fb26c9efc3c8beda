/*
 * Collects debug shapes in two queues and draws them on paint. Round-scoped shapes stay until the
 * next round notification, and turn-scoped shapes are dropped after each paint or by turnTeardown.
 * Callers use the static helpers, which wrap positions, circles and directions in renderable
 * shapes. onPaint draws round shapes first, so turn shapes land on top. Public static flags tell
 * other code which overlays to queue.
 */
package pedersen.debug.renderable;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.LinkedList;
import java.util.Queue;

import pedersen.core.Competitor;
import pedersen.debug.DebuggableBase;
import pedersen.physics.Circle;
import pedersen.physics.Direction;
import pedersen.physics.Position;
import pedersen.physics.Snapshot;
import pedersen.physics.Vehicle;
import pedersen.physics.constant.CircleImpl;
import pedersen.systems.notifier.NotificationSubsystem;
import pedersen.systems.notifier.OnRound;
import pedersen.util.Constraints;

public class GraphicalDebugger extends DebuggableBase implements OnRound {
	
	
	
	/**
	 * The singleton subscribes itself so that onRound empties the round queue at each new round.
	 * This constructor runs during static initialization, before the queue fields below are
	 * assigned, so it must not touch them.
	 */
	private GraphicalDebugger(){
		super();
		NotificationSubsystem.getInstance().subscribeOnRound(this);
	}
	
	public static final GraphicalDebugger singleton = new GraphicalDebugger();
	
	public static void paintVehicleChassis(Vehicle chassis){
		paintVehicleChassis(chassis, Color.gray);
	}
	
	public static void paintVehicleChassis(Vehicle chassis, Color color){
		// TODO paint something cool here
	}
	
	/**
	 * Queues an outline of the vehicle radius around the position, kept for the current turn only.
	 */
	public static void drawVehicleCircle(Position center, Color color){
		addCircleTurnScope(new CircleImpl(center, Constraints.vehicleRadius), color);
	}
	
	/**
	 * Unlike drawVehicleCircle, this outline is kept for the whole round.
	 */
	public static void drawVehicleHitBoxRoundScope(Vehicle center, Color color){
		addCircleRoundScope(new CircleImpl(center.getVehicle(), Constraints.vehicleRadius), color);
	}
	
	/**
	 * Size 2 is a half-width, so the marker is a 4-by-4 box centred on the position.
	 */
	public static void drawMarker(Position center, Color color){
		addBoxTurnScope(center, 2, color);
	}
	
	/**
	 * Draws the last step only when the two newest snapshots are one tick apart; a gap or a
	 * missing past snapshot draws nothing. Brightness is the step length over the maximum vehicle
	 * velocity, so a step of half that velocity gives a grey of 0.5.
	 */
	public static void traceVehicleMovement(Competitor history){
		Snapshot present = history.getHistoricalSnapshot(0);
		Snapshot past = history.getHistoricalSnapshot(1);
		if (past == null || present.getTime() != past.getTime() + 1) return;
		
		double distance = past.getPosition().getDistance(present).distance();
		// Color's float constructor rejects components above 1, and scans can give a step a hair
		// longer than the maximum velocity, so the component is capped at 1.
		float color = (float) Math.min(1.0, distance / Constraints.maxAbsVehicleVelocity.velocity());
		addLineRoundScope(present.getPosition(), past.getPosition(), new Color(color, color, color));
	}
	
	/**
	 * Also needs snapshots one tick apart; the segment is red, with a blue part equal to the step
	 * length over the maximum bullet velocity.
	 */
	public static void traceBulletMovement(Competitor history){
		Snapshot present = history.getHistoricalSnapshot(0);
		Snapshot past = history.getHistoricalSnapshot(1);
		if (past == null || present.getTime() != past.getTime() + 1) return;
		
		double distance = past.getPosition().getDistance(present).distance();
		float color = (float) (distance / Constraints.maxBulletVelocity.velocity());
		addLineRoundScope(present.getPosition(), past.getPosition(), new Color(1.0F, 0.0F, color));
	}
	
	
	public static void addRoundScope(Line2D.Double line, Color color){
		roundDuration.add(new RenderableLine(line, color));
	}
	
	public static void addTurnScope(Line2D.Double line, Color color){
		turnDuration.add(new RenderableLine(line, color));
	}
	
	public static void addBoxRoundScope(Position position, double size, Color color){
		roundDuration.add(new RenderableRectangle(position, size, color));
	}
	
	public static void addBoxTurnScope(Position position, double size, Color color){
		turnDuration.add(new RenderableRectangle(position, size, color));
	}
	
	public static void addCircleRoundScope(Circle circle, Color color){
		roundDuration.add(new RenderableEllipse(circle, color));
	}
	
	public static void addCircleTurnScope(Circle circle, Color color){
		turnDuration.add(new RenderableEllipse(circle, color));
	}
	
	public static void addLineRoundScope(Position p1, Position p2, Color color){
		roundDuration.add(new RenderableLine(p1, p2, color));
	}
	
	public static void addLineTurnScope(Position p1, Position p2, Color color){
		turnDuration.add(new RenderableLine(p1, p2, color));
	}
	
	public static void addArcRoundScope(Circle circle, Direction direction1, Direction direction2, Color color){
		roundDuration.add(new RenderableArc(circle, direction1, direction2, color));
	}
	
	public static void addArcTurnScope(Circle circle, Direction direction1, Direction direction2, Color color){
		turnDuration.add(new RenderableArc(circle, direction1, direction2, color));
	}
	
	private static void drawRenderableShapes(Graphics2D graphics, Queue<RenderableShape> shapeBank){
		for(RenderableShape renderableShape : shapeBank){
			drawRenderableShape(graphics, renderableShape);
		}
	}
	
	/**
	 * An exception while drawing one shape is swallowed, so the remaining shapes still draw.
	 */
	private static void drawRenderableShape(Graphics2D graphics, RenderableShape renderableShape){
		try {
			graphics.setColor(renderableShape.color);
			graphics.draw(renderableShape.shape);
		} catch (Exception e) { /* fail silent */ }
	}
	
	/**
	 * Drops turn-scoped shapes without drawing them.
	 */
	public static void turnTeardown(){
		turnDuration.clear();
	}
	
	/**
	 * Turn shapes are cleared only after drawing, so each is painted at most once, while round
	 * shapes are drawn on every paint.
	 */
	public static void onPaint(Graphics2D graphics){
		drawRenderableShapes(graphics, roundDuration);
		drawRenderableShapes(graphics, turnDuration);
		turnDuration.clear();
	}
	
	@Override
	public void onRound(int round){
		roundDuration.clear();
	}

	@Override
	public String description() {
		StringBuffer msg = new StringBuffer();
		msg.append(this.getClass().getSimpleName());
		msg.append("\n").append("turn duration shapes: ").append(turnDuration.size());
		msg.append("\n").append("round duration shapes: ").append(roundDuration.size());
		
		return msg.toString();
	}
	
	/**
	 * Shapes kept until the next round notification.
	 */
	private static final Queue<RenderableShape> roundDuration = new LinkedList<RenderableShape>();
	/**
	 * Shapes kept until the next paint or turnTeardown.
	 */
	private static final Queue<RenderableShape> turnDuration = new LinkedList<RenderableShape>();
	
	/**
	 * Read by other code to decide what to queue; for example, BaseCombatWave checks
	 * paintCombatWaveBank and paintFiringSolutions.
	 */
	public static boolean paintCombatWaveBank = false;
	public static boolean paintBins = false;
	public static boolean paintMovementMethods = false;
	public static boolean paintFiringSolutions = false;
	public static boolean paintScannerSubsystem = false;
	public static boolean paintTurretSubsystem = false;
	public static boolean paintOpponents = false;
	
	
}
