/*
 * Copies a step sound's three constructor values and lets a caller make the next func_72677_b call
 * return -1 once, after which it returns the copied value again.
 */
package zalveza.mods.barrels.client;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.StepSound;

@SideOnly(Side.CLIENT)
public class BarrelStepSound extends StepSound {

	public BarrelStepSound(StepSound sound) {
		super(sound.field_72681_a, sound.func_72677_b(), sound.func_72678_c());
	}
	private boolean ignoreNextCall = false;
	
	public void ignoreNextCall(boolean flag) {
		ignoreNextCall=flag;
	}
	@Override
	public float func_72677_b() {
		// The flag is reset before returning, so one ignoreNextCall(true) affects a single call
		// only.
		if (ignoreNextCall) {
			ignoreNextCall=false;
			return -1;
		}
		else {
			return super.func_72677_b();
		}
	}

}
