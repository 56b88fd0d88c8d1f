/*
 * Module class for the builder tests. It takes every primitive kind and a few object properties
 * through annotated setters. Each lifecycle callback appends one line to the shared static EVENTS
 * list, so a test can read the exact call order across all instances. The fail field makes onStart
 * or onDispose throw, so tests can see how failures are handled. Nothing here clears EVENTS, so
 * each test must clear it itself.
 */
package ca.telvelin.sif.inst;

import ca.telvelin.sif.core.IAllInstanceReceiver;
import ca.telvelin.sif.core.IInitializable;
import ca.telvelin.sif.core.IModuleAliasAware;
import ca.telvelin.sif.core.IStartable;
import ca.telvelin.sif.core.SifPropertyDef;
import ca.telvelin.sif.util.IDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's own module: records its properties and every lifecycle call into EVENTS.
 */
public class Probe implements IModuleAliasAware, IInitializable, IStartable, IAllInstanceReceiver, IDisposable {
	/**
	 * Static and unsynchronised, so it is shared by every instance and by every test in the run.
	 */
	public static final List<String> EVENTS = new ArrayList<>();

	/**
	 * fail acts only on the values start and dispose; any other value has no effect.
	 */
	public String alias, text, fail;
	public byte b;
	public short s;
	public char c;
	public int i;
	public long l;
	public boolean bool;
	public float f;
	public double d;
	public Object ref;
	public List<Object> all;
	public final List<Object> children = new ArrayList<>();

	@Override
	public void setModuleAlias(String alias) { this.alias = alias; }

	@SifPropertyDef(name = "text", isMandatory = false)
	public void setText(String text) { this.text = text; }
	@SifPropertyDef(name = "fail", isMandatory = false)
	public void setFail(String fail) { this.fail = fail; }
	@SifPropertyDef(name = "b", isMandatory = false)
	public void setB(byte b) { this.b = b; }
	/**
	 * Takes a boxed Short, so value conversion must also produce a wrapper type; the value is
	 * unboxed into the short field.
	 */
	@SifPropertyDef(name = "s", isMandatory = false)
	public void setS(Short s) { this.s = s; }
	@SifPropertyDef(name = "c", isMandatory = false)
	public void setC(char c) { this.c = c; }
	@SifPropertyDef(name = "i", isMandatory = false)
	public void setI(int i) { this.i = i; }
	@SifPropertyDef(name = "l", isMandatory = false)
	public void setL(long l) { this.l = l; }
	@SifPropertyDef(name = "bool", isMandatory = false)
	public void setBool(boolean bool) { this.bool = bool; }
	@SifPropertyDef(name = "f", isMandatory = false)
	public void setF(float f) { this.f = f; }
	@SifPropertyDef(name = "d", isMandatory = false)
	public void setD(double d) { this.d = d; }
	@SifPropertyDef(name = "ref", isMandatory = false)
	public void setRef(Object ref) { this.ref = ref; }
	/**
	 * isDefault marks where unnamed nested modules go. Because this setter appends, a module given
	 * through the child property and a bare nested module both end up in children, in document
	 * order.
	 */
	@SifPropertyDef(name = "child", isMandatory = false, isDefault = true)
	public void addChild(Object child) { children.add(child); }

	@Override
	public void setAllInstances(List<Object> instances) {
		all = instances;
		// The entry uses alias, so the "all a" lines seen in tests show that setModuleAlias ran
		// before this call.
		EVENTS.add("all " + alias);
	}

	@Override
	public void onInitialize() {
		EVENTS.add("init " + alias);
	}

	@Override
	public void onStart() {
		EVENTS.add("start " + alias);
		if ("start".equals(fail)) {
			throw new IllegalStateException("start of " + alias);
		}
	}

	@Override
	public void onDispose() {
		EVENTS.add("dispose " + alias);
		if ("dispose".equals(fail)) {
			throw new IllegalStateException("dispose of " + alias);
		}
	}
}
