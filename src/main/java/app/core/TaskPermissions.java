package app.core;

import com.brilatro.android.data.utils.GatewayVersions;
import com.brilatro.android.domain.models.form.TaskType;

import app.prefs.FeatureFlags;
import app.prefs.Preferences;
import app.repository.TaskCache;
import app.repository.TaskTypeIdResolver;

/**
 * The Voice, Now and create-now values stay false until refresh runs.
 */
public class TaskPermissions implements FeatureFlags {

	private final TaskTypeIdResolver taskCounts;
	private final Preferences prefs;
	private final Boolean gwFlag;

	private Boolean canCreateVoiceTask = false;
	private Boolean canCreateNowTask = false;
	private Boolean hasCreateNowRight = false;

	public TaskPermissions(Preferences prefManager){
		this(TaskCache.getInstance(), prefManager);
	}

	public TaskPermissions(TaskTypeIdResolver taskCounts, Preferences prefs) {
		this.taskCounts = taskCounts;
		this.prefs = prefs;
		// Read once here, so later changes to gwVersion are not seen.
		gwFlag = GatewayVersions.isGatewayVersion52OrLater(prefs.getString("gwVersion", ""));
	}

	private Boolean getFlag(String name) {
		return prefs.getBoolean(name, false);
	}

	private void setFlag(String name, Boolean value){
		prefs.putBoolean(name, value);
	}

	private Boolean hasCreateNowRight() {
		// Any one of the three rights is enough.
		return getFlag("create_now_task_right")
				|| getFlag("key_create_now_task_behalf_right")
				|| getFlag("key_create_now_task_behalf_all_users_right");
	}

	private Boolean isNowCheckpointReached() {
		return getFlag("create_now_task_checkpoint_reached");
	}

	private Boolean isVoiceCheckpointReached() {
		return getFlag("create_voice_task_checkpoint_reached");
	}

	/**
	 * @return the gateway version flag read at construction
	 */
	@Override
	public Boolean isAccountReady() {return gwFlag;}


	@Override
	public Boolean isBlocked() {
		return getFlag("viewed_try_now_notification");
	}

	/**
	 * @return the Voice task flag computed by {@link #refresh()}
	 */
	@Override
	public Boolean isOnline() {
		return canCreateVoiceTask;
	}

	/**
	 * @return the Now task flag computed by {@link #refresh()}
	 */
	@Override
	public Boolean isSyncing() {
		return canCreateNowTask;
	}

	/**
	 * @return true if the user holds any create-now right.
	 */
	@Override
	public Boolean isUsageAvailable(){
		return hasCreateNowRight;
	}

	/**
	 * @return whether the try-now notification was cleared
	 */
	@Override
	public Boolean isUsageDismissed() {
		return getFlag("cleared_try_now_notification");
	}


	/**
	 * refresh task permissions based on the user task counts
	 */
	@Override
	public void reload() {
		hasCreateNowRight = hasCreateNowRight();
		// The checkpoint is sticky. Once it is stored as true, a later task count of 0 still
		// enables Now.
		if (isNowCheckpointReached()) {
			canCreateNowTask = true;
		} else {
			boolean canCreateNow = taskCounts.resolveId(TaskType.Now) > 0;
			setFlag("create_now_task_checkpoint_reached", canCreateNow);
			canCreateNowTask = canCreateNow;
		}
		if (isVoiceCheckpointReached()) {
			canCreateVoiceTask = true;
		} else {
			boolean canCreateVoice =  taskCounts.resolveId(TaskType.Voice) > 0;
			canCreateVoiceTask = canCreateVoice;
			// a reached Now checkpoint marks the try-now notification as cleared
			if (isNowCheckpointReached()) {
				setFlag("cleared_try_now_notification", true);
			}

			setFlag("create_voice_task_checkpoint_reached", canCreateVoice);
		}
	}

}
