/*
 * Builds a layer's 2D transform from optional keyframe animations for position, scale, rotation,
 * skew, skew angle, anchor point and three opacities, each created from its params entry or left
 * null. getMatrix rebuilds one shared Matrix on every call by pre-concatenating steps, so a point
 * is mapped anchor offset first and position last. The returned object is the same each time and
 * is overwritten by the next call. setValueCallback lets a property key drive a component from a
 * callback, creating a StaticKeyframe where the component was absent. addListener and
 * addAnimationsToLayer forward only the components present when they are called, so components
 * created later are not included.
 */
package app.animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.Collections;

import layer.BaseLayer;
import model.AnimatableTransformParams;
import property.PropertyFactory;
import value.Keyframe;
import value.ScaleXY;
import value.ValueCallback;

public class AnimatableTransform {
  /**
   * Reused by both getMatrix overloads; a caller that keeps a result across calls must copy it.
   */
  public final Matrix matrix = new Matrix();
  /**
   * The three skew matrices and the nine-value scratch array are allocated only when params has a
   * skew; getMatrix touches them only inside its skew branch.
   */
  public final Matrix skewMatrix1;
  public final Matrix skewMatrix2;
  public final Matrix skewMatrix3;
  public final float[] skewValues;

  public BaseKeyframeAnimation<?, PointF> position;
  public BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
  public BaseKeyframeAnimation<Float, Float> rotation;
  public BaseKeyframeAnimation<Integer, Integer> opacity;
  /**
   * Typed as Float, unlike opacity, which holds Integer values.
   */
  public BaseKeyframeAnimation<?, Float> startOpacity;
  public BaseKeyframeAnimation<?, Float> endOpacity;
  public BaseKeyframeAnimation<PointF, PointF> anchorPoint;

  public ShapeKeyframeAnimation skew;
  public ShapeKeyframeAnimation skewAngle;

  public AnimatableTransform(AnimatableTransformParams params) {
    anchorPoint = params.anchorPoint == null ? null : params.anchorPoint.createAnimation();
    position = params.position == null ? null : params.position.createAnimation();
    scale = params.scale == null ? null : params.scale.createAnimation();
    rotation = params.rotation == null ? null : params.rotation.createAnimation();
    skew = params.skew == null ? null : (ShapeKeyframeAnimation) params.skew.createAnimation();
    if (skew != null) {
      skewMatrix1 = new Matrix();
      skewMatrix2 = new Matrix();
      skewMatrix3 = new Matrix();
      skewValues = new float[9];
    } else {
      skewMatrix1 = null;
      skewMatrix2 = null;
      skewMatrix3 = null;
      skewValues = null;
    }
    skewAngle = params.skewAngle == null ? null : (ShapeKeyframeAnimation) params.skewAngle.createAnimation();
    // Unlike the other components, this one has no else branch, so an absent entry leaves the
    // field at its default of null.
    if (params.opacity != null) {
      opacity = params.opacity.createAnimation();
    }
    if (params.startOpacity != null) {
      startOpacity = params.startOpacity.createAnimation();
    } else {
      startOpacity = null;
    }
    if (params.endOpacity != null) {
      endOpacity = params.endOpacity.createAnimation();
    } else {
      endOpacity = null;
    }
  }

  /**
   * Adds the listener to each non-null component; a component created afterwards by
   * setValueCallback does not receive it.
   */
  public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
    if (opacity != null) {
      opacity.listeners.add(listener);
    }

    if (startOpacity != null) {
      startOpacity.listeners.add(listener);
    }

    if (endOpacity != null) {
      endOpacity.listeners.add(listener);
    }

    if (anchorPoint != null) {
      anchorPoint.listeners.add(listener);
    }

    if (position != null) {
      position.listeners.add(listener);
    }

    if (scale != null) {
      scale.listeners.add(listener);
    }

    if (rotation != null) {
      rotation.listeners.add(listener);
    }

    if (skew != null) {
      skew.listeners.add(listener);
    }

    if (skewAngle != null) {
      skewAngle.listeners.add(listener);
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public <T> boolean setValueCallback(T property, ValueCallback<T> valueCallback) {
    if (property == PropertyFactory.ANCHOR_POINT) {
      // With no animation yet, a StaticKeyframe is created that takes its value from the callback
      // and has a zero point as its fixed value.
      if (anchorPoint == null) {
        anchorPoint = new StaticKeyframe<>((ValueCallback<PointF>) valueCallback, new PointF());
      } else {
        anchorPoint.setValueCallback((ValueCallback<PointF>) valueCallback);
      }
    } else if (property == PropertyFactory.POSITION) {
      if (position == null) {
        position = new StaticKeyframe<PointF, PointF>((ValueCallback<PointF>) valueCallback, new PointF());
      } else {
        position.setValueCallback((ValueCallback<PointF>) valueCallback);
      }
    } else if (property == PropertyFactory.POSITION_X && position instanceof PathKeyframeAnimation) {
      PathKeyframeAnimation splitPosition = (PathKeyframeAnimation) position;
      if (splitPosition.xValueCallback != null) {
        splitPosition.xValueCallback.animation = null;
      }
      splitPosition.xValueCallback = (ValueCallback<Float>) valueCallback;
      if (valueCallback != null) {
        valueCallback.animation = splitPosition;
      }
    } else if (property == PropertyFactory.POSITION_Y && position instanceof PathKeyframeAnimation) {
      PathKeyframeAnimation splitPosition = (PathKeyframeAnimation) position;
      if (splitPosition.yValueCallback != null) {
        splitPosition.yValueCallback.animation = null;
      }
      splitPosition.yValueCallback = (ValueCallback<Float>) valueCallback;
      if (valueCallback != null) {
        valueCallback.animation = splitPosition;
      }
    } else if (property == PropertyFactory.SCALE) {
      if (scale == null) {
        // The fixed value is a fresh ScaleXY; rotation uses 0 and opacity uses 100 in the same
        // way.
        scale = new StaticKeyframe<ScaleXY, ScaleXY>((ValueCallback<ScaleXY>) valueCallback, new ScaleXY());
      } else {
        scale.setValueCallback((ValueCallback<ScaleXY>) valueCallback);
      }
    } else if (property == PropertyFactory.ROTATION) {
      if (rotation == null) {
        rotation = new StaticKeyframe<>((ValueCallback<Float>) valueCallback, 0f);
      } else {
        rotation.setValueCallback((ValueCallback<Float>) valueCallback);
      }
    } else if (property == PropertyFactory.OPACITY) {
      if (opacity == null) {
        opacity = new StaticKeyframe<>((ValueCallback<Integer>) valueCallback, 100);
      } else {
        opacity.setValueCallback((ValueCallback<Integer>) valueCallback);
      }
    } else if (property == PropertyFactory.START_OPACITY && startOpacity != null) {
      if (startOpacity == null) {
        startOpacity = new StaticKeyframe((ValueCallback) valueCallback, 100);
      } else {
        startOpacity.setValueCallback((ValueCallback<Float>) valueCallback);
      }
    } else if (property == PropertyFactory.END_OPACITY && endOpacity != null) {
      if (endOpacity == null) {
        endOpacity = new StaticKeyframe((ValueCallback) valueCallback, 100);
      } else {
        endOpacity.setValueCallback((ValueCallback<Float>) valueCallback);
      }
    } else if (property == PropertyFactory.SKEW && skew != null) {
      if (skew == null) {
        skew = new ShapeKeyframeAnimation(Collections.<Keyframe<Float>>singletonList(new Keyframe<>(0f)));
      }
      skew.setValueCallback((ValueCallback<Float>) valueCallback);
    } else if (property == PropertyFactory.SKEW_ANGLE && skewAngle != null) {
      if (skewAngle == null) {
        skewAngle = new ShapeKeyframeAnimation(Collections.<Keyframe<Float>>singletonList(new Keyframe<>(0f)));
      }
      skewAngle.setValueCallback((ValueCallback<Float>) valueCallback);
    } else {
      return false;
    }

    return true;
  }

  public Matrix getMatrix() {
    // Because each step is pre-concatenated, the last one written acts first on a point. The order
    // is: anchor offset, then scale, then skew, then rotation, then position. Zero offsets, zero
    // rotation and a 1,1 scale are skipped.
    matrix.reset();
    if (position != null) {
      PointF position = this.position.getValue();
      if (position.x != 0 || position.y != 0) {
        matrix.preTranslate(position.x, position.y);
      }
    }
    if (rotation != null) {
      float rotation;
      // A StaticKeyframe yields its callback value; any other rotation animation must be a
      // ShapeKeyframeAnimation or the cast throws.
      if (this.rotation instanceof StaticKeyframe) {
        rotation = this.rotation.getValue();
      } else {
        rotation = ((ShapeKeyframeAnimation) this.rotation).getFloatValue();
      }
      if (rotation != 0) {
        matrix.preRotate(rotation);
      }
    }
    if (skew != null) {
      // Uses the angle (90 − skewAngle) degrees: with no skew angle, cos is 0 and sin is 1; a skew
      // angle of 90 gives cos 1 and sin 0, which makes both rotations identities.
      float cosAngle = skewAngle == null ? 0 : (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90));
      float sinAngle = skewAngle == null ? 1 : (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90));
      // Shear amount in the skew direction; for example, a skew of 45 degrees gives tan 1.
      float tan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

      // Each of the three matrices is filled from a freshly zeroed array; setting MPERSP_2 to 1
      // keeps it affine.
      resetSkewValues();
      skewValues[Matrix.MSCALE_X] = cosAngle;
      skewValues[Matrix.MSKEW_X] = sinAngle;
      skewValues[Matrix.MSKEW_Y] = -sinAngle;
      skewValues[Matrix.MSCALE_Y] = cosAngle;
      skewValues[Matrix.MPERSP_2] = 1;

      skewMatrix1.setValues(skewValues);

      resetSkewValues();
      skewValues[Matrix.MSCALE_X] = 1;
      skewValues[Matrix.MSKEW_Y] = tan;
      skewValues[Matrix.MSCALE_Y] = 1;
      skewValues[Matrix.MPERSP_2] = 1;

      skewMatrix2.setValues(skewValues);

      resetSkewValues();
      skewValues[Matrix.MSCALE_X] = cosAngle;
      skewValues[Matrix.MSKEW_X] = -sinAngle;
      skewValues[Matrix.MSKEW_Y] = sinAngle;
      skewValues[Matrix.MSCALE_Y] = cosAngle;
      skewValues[Matrix.MPERSP_2] = 1;

      skewMatrix3.setValues(skewValues);

      // Forms skewMatrix3 × skewMatrix2 × skewMatrix1: rotate by the derived angle, shear by tan
      // along y, then rotate back; the product is pre-concatenated onto matrix.
      skewMatrix2.preConcat(skewMatrix1);
      skewMatrix3.preConcat(skewMatrix2);
      matrix.preConcat(skewMatrix3);
    }
    if (scale != null) {
      ScaleXY scale = this.scale.getValue();
      if (scale.scaleX != 1f || scale.scaleY != 1f) {
        matrix.preScale(scale.scaleX, scale.scaleY);
      }
    }
    if (anchorPoint != null) {
      PointF anchorPoint = this.anchorPoint.getValue();
      if (anchorPoint.x != 0 || anchorPoint.y != 0) {
        // The negative offset moves the anchor to the origin, so scale, skew and rotation happen
        // about it.
        matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
      }
    }
    return matrix;
  }

  /**
   * Requires skewValues to be non-null, that is, a skew present at construction.
   */
  public final void resetSkewValues() {
    for (int i = 0; i < 9; ++i) {
      skewValues[i] = 0;
    }
  }

  @SuppressWarnings("unused")
  public Matrix getMatrix(float scaleFactor) {
    PointF position = this.position == null ? null : this.position.getValue();
    ScaleXY scale = this.scale == null ? null : this.scale.getValue();
    matrix.reset();
    if (position != null) {
      matrix.preTranslate(position.x * scaleFactor, position.y * scaleFactor);
    }
    if (scale != null) {
      double scaleX = Math.pow(scale.scaleX, scaleFactor);
      double scaleY = Math.pow(scale.scaleY, scaleFactor);
      matrix.preScale((float)scaleX, (float)scaleY);
    }
    if (rotation != null) {
      float rotation = this.rotation.getValue();
      PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.getValue();
      float px = 0, py = 0;
      if (anchorPoint != null) {
        px = anchorPoint.x;
        py = anchorPoint.y;
      }
      matrix.preRotate(rotation * scaleFactor, px, py);
    }
    return matrix;
  }

  /**
   * Passes every component to the layer, including null ones, in a fixed order starting with the
   * opacities.
   */
  public void addAnimationsToLayer(BaseLayer layer) {
    layer.addAnimation(opacity);
    layer.addAnimation(startOpacity);
    layer.addAnimation(endOpacity);
    layer.addAnimation(anchorPoint);
    layer.addAnimation(position);
    layer.addAnimation(scale);
    layer.addAnimation(rotation);
    layer.addAnimation(skew);
    layer.addAnimation(skewAngle);
  }
}
