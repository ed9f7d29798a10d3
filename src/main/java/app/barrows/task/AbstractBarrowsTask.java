/*
 * Base for bank-side steps: subclasses put their work in executeTask, and run calls it only when
 * banking is enabled, the plugin is paused and the bank is open.
 */
package app.barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;

import net.unethicalite.api.items.Bank;

public abstract class AbstractBarrowsTask extends Task {

    protected final SquireBarrows barrows;
    protected final SquireBarrowsConfig config;
    protected final GearSelector gearSelector;

    protected AbstractBarrowsTask(SquireBarrows barrows, SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
        this.gearSelector = barrows.getGearSelector();
    }

    @Override
    public boolean run() {
        // Any one check failing makes the whole condition true, so run returns false and
        // executeTask is never called.
        return (config.useBank() == false) ||
                (barrows.isPaused() == false) ||
                (Bank.isOpen() == false) ? false : executeTask();
    }

    public abstract boolean executeTask();

}
