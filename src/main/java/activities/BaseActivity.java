package activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's editor screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
