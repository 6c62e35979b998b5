// Stand-in for a widget library's text view helper: the text view it works on.
package widget

import android.widget.TextView

class TextViewHelper(val textView: TextView)
