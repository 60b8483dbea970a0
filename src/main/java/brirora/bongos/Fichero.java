/*
 * Holds a recording as a serializable object (the integer list instrumentos, a note count and the
 * list of recorded times) and lets the user save it. showSaveDialog asks for a file name that
 * defaults to the current time, and on confirm writes this whole object with Java serialization
 * into an app-private file.
 */
package brirora.bongos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Fichero implements Serializable {
	// The UID that the shipped demo songs and the recordings saved so far were written with.
	private static final long serialVersionUID = 3003085173176329840L;
	public ArrayList<Integer> instrumentos = new ArrayList();;
	public int notastotales=0;

	/**
	 * Empties the recorded times in place, so the list object stays the same and anything holding
	 * a reference to it sees it empty.
	 */
	public void clearRecordedTimes(){
		tiempos_grabados.clear();
		tiempos_grabados.clear();
	}
	public  ArrayList<Long> tiempos_grabados = new ArrayList();


	/**
	 * Lets the anonymous click listener below reach the enclosing Fichero, because this inside the
	 * listener is the listener itself.
	 */
	public Fichero getSelf(){
		return this;
	}

	public Boolean showSaveDialog(final Context context) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		alert.setTitle("保存");
		alert.setMessage("保存你的录制音乐");

		// Set an EditText view to get user input
		final EditText input = new EditText(context);
		// The default name is the local time in the form yyyyMMdd_HHmmss, fifteen characters.
		// Select-all-on-focus lets the first keystroke replace it completely.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		input.setText(timeStamp);
		input.setSelectAllOnFocus(true);

		alert.setView(input);
		alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				try {
					// The typed text is used directly as the file name. MODE_PRIVATE overwrites an
					// existing file of that name, and a name containing a path separator makes
					// openFileOutput throw, which ends in the toast.
					ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(input.getText().toString(), Context.MODE_PRIVATE));
					oos.writeObject(getSelf());
					oos.close();
				} catch (Exception e) {
					Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
				}
			}
		});

		alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});

		alert.show();

		// Returns as soon as the dialog is shown, before the user chooses, so true says nothing
		// about whether the save worked.
		return true;
	}
}
