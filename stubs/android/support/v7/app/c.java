package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A stand-in for the support library's alert dialog under its shrunk name c, with its builder c.a,
 * which no served package holds. The builder hands on to the platform's AlertDialog.
 */
public class c {

    public static class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            this.builder = new AlertDialog.Builder(context);
        }

        // The message.
        public a b(CharSequence message) {
            this.builder.setMessage(message);
            return this;
        }

        // The positive button.
        public a a(DialogInterface.OnClickListener listener) {
            this.builder.setPositiveButton(android.R.string.ok, listener);
            return this;
        }

        // The negative button.
        public a b(DialogInterface.OnClickListener listener) {
            this.builder.setNegativeButton(android.R.string.cancel, listener);
            return this;
        }

        public AlertDialog a() {
            return this.builder.create();
        }
    }
}
