/*
 * Compiles a vertex and a fragment source, links them into one program and keeps its handle. The
 * constructor then reads every active uniform once and caches name-to-location pairs. Each setter
 * makes the program current before uploading, so callers need not call use() first. A name not in
 * the cache fails on unboxing.
 */
package com.belrorel.dwarflab.panoviewer;

import android.opengl.GLES30;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Shader {
    private static final String TAG = "Shader";
    public int handle;
    private Map<String, Integer> uniformLocations;
    /**
     * Returns the new shader name, or 0 when creation fails or the queried status is zero; in that
     * case the info log goes to stderr and the shader is deleted.
     */
    private static int compileShader(int type, String shaderCode) {
        int shader = GLES30.glCreateShader(type);
        if (shader != 0) {
            GLES30.glShaderSource(shader, shaderCode);
            GLES30.glCompileShader(shader);
            int[] compiled = new int[1];

            GLES30.glGetShaderiv(shader, 35713, compiled, 0);
            if (compiled[0] == 0) {
                String info = GLES30.glGetShaderInfoLog(shader);
                System.err.println(info);
                GLES30.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    /**
     * Both shaders are detached and deleted right after linking; the linked program keeps what it
     * needs, so only handle must be released later.
     */
    public Shader(String vertexSource, String fragSource) {
        GLES30.glGetString(7938);
        int vertShader = compileShader(35633, vertexSource);
        int fragShader = compileShader(35632, fragSource);
        int program = GLES30.glCreateProgram();
        GLES30.glAttachShader(program, vertShader);
        GLES30.glAttachShader(program, fragShader);
        LinkProgram(program);
        GLES30.glDetachShader(program, vertShader);
        GLES30.glDetachShader(program, fragShader);
        GLES30.glDeleteShader(fragShader);
        GLES30.glDeleteShader(vertShader);
        handle = program;
        int maxNameLength;
        int[] maxNameLengthTemp = new int[1];
        // The first query sizes the name buffer and the second bounds the loop below.
        GLES30.glGetProgramiv(handle, 35719, maxNameLengthTemp, 0);
        maxNameLength = maxNameLengthTemp[0];
        int[] uniform_count = new int[1];
        GLES30.glGetProgramiv(handle, 35718, uniform_count, 0);
        this.uniformLocations = new HashMap();
        int[] length  = new int[1];
        int[] size = new int[1];
        int[] type = new int[1];
        byte[] nameData = new byte[maxNameLength];

        for(int i = 0; i < uniform_count[0]; ++i) {
            // length receives the name's character count without a terminator, so copyOf trims the
            // shared buffer; for a uniform named "model", length is 5 and five bytes are kept.
            GLES30.glGetActiveUniform(handle, i, maxNameLength, length, 0, size, 0, type, 0, nameData, 0);
            Log.e(TAG, "Shader: "+ length[0] );
            byte[] nameBytes = Arrays.copyOf(nameData, length[0]);
            String name = new String(nameBytes);
            // The location is looked up by name rather than taken from the loop index, since
            // uniform indices and locations need not match.
            int uniformLocation = GLES30.glGetUniformLocation(handle, name);
            Log.e(TAG, "Shader uniformLocations put key: "+ name +", value: " +uniformLocation);
            uniformLocations.put(name, uniformLocation);
        }
    }

    private static void CompileShader(int shader) {
        GLES30.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES30.glGetError();
        GLES30.glGetShaderiv(shader, 35713, compiled, 0);
        GLES30.glGetError();
        if (compiled[0] == 0) {
            String info = GLES30.glGetShaderInfoLog(shader);
            System.err.println(info);
            GLES30.glDeleteShader(shader);
        }

    }
    /**
     * On failure the info log is printed and the program deleted, but the caller still uses the
     * number it passed in.
     */
    private static void LinkProgram(int program) {
        GLES30.glLinkProgram(program);
        int[] linked = new int[1];

        GLES30.glGetProgramiv(program, 35714, linked, 0);
        if (linked[0] == 0) {
            String info = GLES30.glGetProgramInfoLog(program);
            System.err.println(info);
            GLES30.glDeleteProgram(program);
        }

    }
    public void use() {
        GLES30.glUseProgram(this.handle);
    }

    public int getAttribLocation(String attribName) {
        return GLES30.glGetAttribLocation(this.handle, attribName);
    }

    /**
     * The cached location is an Integer; an unknown name yields null, and unboxing it throws
     * NullPointerException.
     */
    public void setInt(String name, int data) {
        GLES30.glUseProgram(this.handle);
        GLES30.glUniform1i(this.uniformLocations.get(name), data);
    }

    public void setFloat(String name, float data) {
        GLES30.glUseProgram(this.handle);
        GLES30.glUniform1f(this.uniformLocations.get(name), data);
    }

    /**
     * JOML writes the matrix column-major into the array, and the transpose flag is true, so GL
     * receives it transposed.
     */
    public void setMatrix4(String name, Matrix4f data) {
        GLES30.glUseProgram(this.handle);
        Integer location = this.uniformLocations.get(name);
        float[] matArray = new float[16];
        matArray = data.get(matArray);
        ByteBuffer bb = ByteBuffer.allocateDirect(matArray.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(matArray);
        fb.position(0);
        GLES30.glUniformMatrix4fv(location, 1, true, matArray, 0);
    }

    public void SetVector3(String name, Vector3f data) {
        GLES30.glUseProgram(this.handle);
        GLES30.glUniform3f(this.uniformLocations.get(name), data.x, data.y, data.z);
    }
}
