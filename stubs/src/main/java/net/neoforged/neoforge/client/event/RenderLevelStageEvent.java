// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.*;
import net.neoforged.bus.api.*;
import org.joml.*;

/** A stage of drawing the world; the stand-in draws no world and posts none. */
public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final Matrix4f projection, modelView;
    private final Camera camera;
    public RenderLevelStageEvent(Stage stage, Matrix4f projection, Matrix4f modelView, Camera camera) { this.stage = stage; this.projection = projection; this.modelView = modelView; this.camera = camera; }
    public Stage getStage() { return stage; }
    public Matrix4f getProjectionMatrix() { return projection; }
    public Matrix4f getModelViewMatrix() { return modelView; }
    public Camera getCamera() { return camera; }
    /**
     * One stage here; NeoForge's Stage is a class with many stages.
     */
    public enum Stage { AFTER_LEVEL }
}
