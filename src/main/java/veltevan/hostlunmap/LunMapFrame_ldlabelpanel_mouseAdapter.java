/*
 * Mouse listener that passes each click on the LD label panel to
 * LunMapFrame.ldlabelpanel_mouseClicked and ignores other mouse events.
 */
package veltevan.hostlunmap;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

class LunMapFrame_ldlabelpanel_mouseAdapter extends MouseInputAdapter {
    LunMapFrame adaptee;

    LunMapFrame_ldlabelpanel_mouseAdapter(LunMapFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
        adaptee.ldlabelpanel_mouseClicked(e);
    }
}
