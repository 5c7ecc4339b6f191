package xfkj.fitpro.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder so the device tab compiles; the watch settings screens are written next. */
public class SynContractsActivity extends AppCompatActivity {
}
