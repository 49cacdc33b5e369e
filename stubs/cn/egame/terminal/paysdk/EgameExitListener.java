/* Stand-in for the telecom pay SDK's exit listener (see EgamePay). */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
    void cancel();

    void exit();
}
