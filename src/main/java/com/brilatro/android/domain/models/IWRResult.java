/*
 * Immutable pair of a workflow and a priority, under the Gson keys workflow and priority. The
 * constructor does not check its arguments, so either value may be null.
 */
package com.brilatro.android.domain.models;

import com.google.gson.annotations.SerializedName;

public class IWRResult {

  @SerializedName(value = "workflow")
  private final DomainWorkflow workflow;

  @SerializedName(value = "priority")
  private final DomainPriority priority;

  public IWRResult(final DomainWorkflow workflow, final DomainPriority priority) {
    this.workflow = workflow;
    this.priority = priority;
  }

  public DomainPriority getPriority() {
    return priority;
  }

  public DomainWorkflow getWorkflow() {
    return workflow;
  }
}
