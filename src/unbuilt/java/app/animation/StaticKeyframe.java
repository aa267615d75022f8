package app.animation;

import java.util.Collections;

import value.Keyframe;
import value.ValueCallback;

/**
 * Animation without keyframes whose value always comes from its {@link ValueCallback},
 * given the fixed value as start and end value.
 */
public class StaticKeyframe<K, A> extends BaseKeyframeAnimation<K, A> {
  public final A value;

  /**
   * @param valueCallback The value callback to use.
   * @param value         The fixed value.
   */
  public StaticKeyframe(ValueCallback<A> valueCallback, A value) {
    // There are no keyframes, so every value comes from the callback.
    super(Collections.<Keyframe<K>>emptyList());
    setValueCallback(valueCallback);
    this.value = value;
  }

  @Override
  public float getStartProgress() {
    return 1f;
  }

  @SuppressWarnings("UnusedDeclaration")
  @Override
  public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
    return getValue();
  }

  @Override public A getValue() {
    // Needs a non-null callback. The fixed value is passed as both start and end value, and the
    // current progress for all three progress arguments.
    return valueCallback.getValue(0, 0, value, value, progress, progress, progress);
  }

  @Override
  public void notifyListeners() {
    // Listeners are only notified when a value callback is set.
    if (valueCallback != null) {
      super.notifyListeners();
    }
  }

  @Override
  public void setProgress(float progress) {
    // Only records progress for the next getValue call.
    this.progress = progress;
  }
}
