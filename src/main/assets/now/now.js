// The Now page's script. Routes (the hash the screen opens): #/tasks/new picks a work type and makes
// the task; #/tasks/{id} (and #/tasks/{id}/edit) shows a task's form. Requests go to this page's own
// host, where the app answers them; a request's body is handed to the app first
// (Android.setRequestBody), because the web view passes requests on without their bodies.
(function () {
  'use strict';

  var DRAFT = '2a64c393-fdbb-4f69-aea0-22d28970ae52';
  var UNSENT = '22222222-2222-2222-2222-222222222222';
  var SEND = '6f1d90e9-838d-4891-8982-597f1ad97790';
  var PAGE_SIZE = 30;

  // Outside the app (a plain browser) there is no screen to talk to.
  var android = window.Android || {
    setActionItems: function () {}, setActionDisabled: function () {}, showDialog: function () {},
    taskSaved: function () {}, dispatchEvent: function () {}, draftSaved: function () {},
    setRequestBody: function () {}, close: function () {}
  };
  var view = document.getElementById('view');
  var message = document.getElementById('message');
  var state = { user: null, features: {}, task: null, controls: [], dirty: false, busy: false };

  function request(method, path, body, headers) {
    var url = location.origin + path;
    var init = { method: method, headers: headers || {} };
    if (body !== undefined) {
      init.body = JSON.stringify(body);
      init.headers['Content-Type'] = 'application/json';
      android.setRequestBody(url, init.body);
    }
    return fetch(url, init).then(function (response) {
      if (!response.ok) {
        var error = new Error(method + ' ' + path + ' answered ' + response.status);
        error.status = response.status;
        throw error;
      }
      return response.json();
    });
  }

  function fail(error) {
    state.busy = false;
    show(error.message);
    request('POST', '/errors', { Name: 'NowPage', Status: error.status || 0, Url: location.href, Message: error.message })
      .catch(function () {});
  }

  function show(text) {
    message.textContent = text || '';
  }

  function element(tag, text, attributes) {
    var node = document.createElement(tag);
    if (text) {
      node.textContent = text;
    }
    Object.keys(attributes || {}).forEach(function (name) {
      node.setAttribute(name, attributes[name]);
    });
    return node;
  }

  function clear() {
    while (view.firstChild) {
      view.removeChild(view.firstChild);
    }
  }

  function query(values) {
    return Object.keys(values).map(function (name) {
      return encodeURIComponent(name) + '=' + encodeURIComponent(values[name]);
    }).join('&');
  }

  // ---------------------------------------------------------------- routes

  function route() {
    show('');
    var match = /^#\/tasks\/([^/]+)/.exec(location.hash);
    if (!match || match[1] === 'new') {
      showWorkTypes();
    } else {
      request('GET', '/tasks/' + match[1]).then(showTask).catch(fail);
    }
  }

  // ---------------------------------------------------------------- work types (a new task)

  function showWorkTypes() {
    state.task = null;
    android.setActionItems('[]');
    request('GET', '/account/local-settings').then(function (settings) {
      var recent = settings.lastUsedTab === 'recent' && state.features.worktypeRecent;
      clear();
      view.appendChild(element('h2', 'New Now task'));
      if (state.features.worktypeRecent) {
        var tabs = element('p');
        [['all', 'All work types'], ['recent', 'Recently used']].forEach(function (tab) {
          var button = element('button', tab[1]);
          button.disabled = (tab[0] === 'recent') === recent;
          button.onclick = function () {
            request('PATCH', '/account/local-settings',
              [{ operation: 'replace', keyName: 'lastUsedTab', value: tab[0] }]).then(showWorkTypes).catch(fail);
          };
          tabs.appendChild(button);
        });
        view.appendChild(tabs);
      }
      var search = element('input', null, { type: 'search', placeholder: 'Search work types' });
      if (state.features.worktypeSearch && !recent) {
        view.appendChild(search);
      }
      var list = element('ul');
      view.appendChild(list);
      var more = element('button', 'More');
      var page = 1;
      function load(reset) {
        page = reset ? 1 : page + 1;
        var path = recent ? '/users/' + state.user.id + '/mru/worktypes'
          : '/worktypes?' + query({ page: page, pageSize: PAGE_SIZE, searchTerm: search.value });
        request('GET', path).then(function (workTypes) {
          if (reset) {
            while (list.firstChild) {
              list.removeChild(list.firstChild);
            }
          }
          workTypes.filter(function (workType) { return !workType.disabled; }).forEach(function (workType) {
            var item = element('li');
            var button = element('button', workType.name);
            button.onclick = function () { createTask(workType); };
            item.appendChild(button);
            list.appendChild(item);
          });
          more.hidden = recent || workTypes.length < PAGE_SIZE;
          if (!list.firstChild) {
            list.appendChild(element('li', 'No work types found.'));
          }
        }).catch(fail);
      }
      search.oninput = function () { load(true); };
      more.onclick = function () { load(false); };
      view.appendChild(more);
      load(true);
    }).catch(fail);
  }

  function createTask(workType) {
    if (state.busy) {
      return;
    }
    state.busy = true;
    request('POST', '/tasks', {
      taskType: 2,
      workTypeId: workType.id,
      formInstanceId: workType.currentFormInstanceId || workType.formId,
      title: workType.name,
      creationDate: new Date().toISOString()
    }).then(function (task) {
      state.busy = false;
      android.taskSaved(task.id, false);
      android.dispatchEvent(JSON.stringify({ name: 'WorkTypeSelected', workTypeId: workType.id }));
      history.replaceState(null, '', '#/tasks/' + task.id);
      // The work type's routing defaults go with the task.
      if (workType.iwr && workType.iwr.defaultWorkflowId && !(task.workflow && task.workflow.id)) {
        task.workflow = { id: workType.iwr.defaultWorkflowId, name: workType.iwr.defaultWorkflowName };
      }
      if (workType.iwr && workType.iwr.defaultPriorityId) {
        task.priority = { id: workType.iwr.defaultPriorityId };
      }
      state.dirty = true;
      showTask(task);
    }).catch(fail);
  }

  // ---------------------------------------------------------------- a task's form

  function editable(task) {
    var status = task.status && task.status.id ? task.status.id.toLowerCase() : DRAFT;
    return status === DRAFT || status === UNSENT;
  }

  // The form's fields: pages, sections, containers, controls. A control's value is kept under its id.
  function controlsOf(form) {
    var controls = [];
    (form.pages || []).forEach(function (page) {
      (page.sections || []).forEach(function (section) {
        (section.controlContainers || []).forEach(function (container) {
          (container.controls || []).forEach(function (control) {
            if (!control.deleted) {
              controls.push(control);
            }
          });
        });
      });
    });
    return controls;
  }

  function property(control, id) {
    var found = (control.properties || []).filter(function (p) {
      return (p.id || '').toLowerCase() === id.toLowerCase();
    })[0];
    return found ? found.value : null;
  }

  function required(control) {
    return String(property(control, 'Required')).toLowerCase() === 'true';
  }

  function showTask(task) {
    state.task = task;
    var formPath = task.formInstanceId ? '/forms/' + task.formInstanceId : '/forms/';
    Promise.all([
      request('GET', formPath),
      request('GET', '/priorities?' + query({ page: 1, pageSize: PAGE_SIZE })),
      request('GET', '/workflows?' + query({ page: 1, pageSize: PAGE_SIZE })),
      request('GET', '/formtemplates?' + query({ workTypeId: task.workTypeId || '' }))
    ]).then(function (answers) {
      renderTask(task, answers[0], answers[1], answers[2], answers[3]);
    }).catch(fail);
  }

  function renderTask(task, form, priorities, workflows, templates) {
    var canEdit = editable(task);
    clear();
    view.appendChild(element('h2', form.formName || 'Now task'));
    var title = element('input', null, { id: 'title' });
    title.value = task.title || '';
    view.appendChild(labelled('Title', title));

    var priority = element('select', null, { id: 'priority' });
    priorities.forEach(function (p) {
      var option = element('option', p.displayName, { value: p.id });
      option.selected = task.priority && task.priority.id
        ? p.id.toLowerCase() === task.priority.id.toLowerCase() : p.isDefault;
      priority.appendChild(option);
    });
    view.appendChild(labelled('Priority', priority));

    var workflow = element('select', null, { id: 'workflow' });
    workflow.appendChild(element('option', '(the work type\'s)', { value: '' }));
    workflows.forEach(function (w) {
      var option = element('option', w.name, { value: w.id });
      option.selected = !!(task.workflow && task.workflow.id && w.id.toLowerCase() === task.workflow.id.toLowerCase());
      workflow.appendChild(option);
    });
    view.appendChild(labelled('Workflow', workflow));

    if (templates.length && canEdit) {
      var template = element('select', null, { id: 'template' });
      template.appendChild(element('option', '(none)', { value: '' }));
      templates.forEach(function (t) {
        template.appendChild(element('option', t.name, { value: t.id }));
      });
      template.onchange = function () {
        if (template.value) {
          request('GET', '/formtemplates/' + encodeURIComponent(template.value)).then(function (chosen) {
            Object.keys(chosen.attributes || {}).forEach(function (name) {
              var field = document.getElementById('field-' + name);
              if (field) {
                field.value = chosen.attributes[name];
              }
            });
            state.dirty = true;
          }).catch(fail);
        }
      };
      view.appendChild(labelled('Fill in from a template', template));
    }

    state.controls = controlsOf(form);
    var values = task.customAttributes || {};
    state.controls.forEach(function (control) {
      var field = element(control.type === 2 ? 'textarea' : 'input', null, { id: 'field-' + control.id });
      field.value = values[control.id] || '';
      view.appendChild(labelled((control.label || control.id) + (required(control) ? ' *' : ''), field));
    });

    var templateName = element('input', null, { id: 'template-name', placeholder: 'Name for a new template' });
    if (canEdit) {
      view.appendChild(labelled('Save these values as a template', templateName));
    }
    if (task.hasAttachment) {
      view.appendChild(element('p', 'This task has attachments.', { 'class': 'note' }));
    }

    Array.prototype.forEach.call(view.querySelectorAll('input, select, textarea'), function (field) {
      field.disabled = !canEdit;
      if (field.id !== 'template-name' && field.id !== 'template') {
        field.addEventListener('input', function () { state.dirty = true; });
        field.addEventListener('change', function () { state.dirty = true; });
      }
    });
    android.setActionItems(JSON.stringify(canEdit ? [
      { id: 'send', disabled: false, displayInfo: { label: 'Send', title: 'Send', isCallToAction: true } },
      { id: 'save-draft', disabled: false, displayInfo: { label: 'Save as draft', title: 'Save as draft', isCallToAction: false } },
      { id: 'save-template', disabled: false, displayInfo: { label: 'Save as template', title: 'Save as template', isCallToAction: false } }
    ] : []));
  }

  function labelled(text, field) {
    var label = element('label', text);
    label.appendChild(field);
    return label;
  }

  function valueOf(id) {
    var field = document.getElementById(id);
    return field ? field.value : '';
  }

  function formValues() {
    var values = {};
    state.controls.forEach(function (control) {
      values[control.id] = valueOf('field-' + control.id).trim();
    });
    return values;
  }

  // The form's rule: a required field may not be left empty. Gives the labels of those that are.
  function missing(values) {
    return state.controls.filter(function (control) {
      return required(control) && !values[control.id];
    }).map(function (control) {
      return control.label || control.id;
    });
  }

  // The task as the page saves it: PUT /tasks/{id}, as a draft or to be sent (its status).
  function save(statusId) {
    var task = state.task;
    var values = formValues();
    if (statusId === SEND) {
      var empty = missing(values);
      if (empty.length) {
        var text = 'Fill in before sending: ' + empty.join(', ');
        show(text);
        android.showDialog(JSON.stringify({
          caption: 'Required fields', message: text, functionName: 'window.publicFunctions.dialogAnswer',
          buttons: [{ id: 1, text: 'OK', align: 'positive' }]
        }));
        return Promise.resolve(false);
      }
    }
    state.busy = true;
    return request('PUT', '/tasks/' + task.id, {
      id: task.id,
      taskType: 2,
      title: valueOf('title').trim() || task.title,
      autoGeneratedTitle: false,
      workTypeId: task.workTypeId,
      formInstanceId: task.formInstanceId,
      customAttributes: values,
      priority: { id: valueOf('priority') || null },
      workflow: { id: valueOf('workflow') || null },
      status: { id: statusId }
    }).then(function () {
      state.busy = false;
      state.dirty = false;
      return true;
    });
  }

  function saveTemplate() {
    var name = valueOf('template-name').trim();
    if (!name) {
      show('Give the template a name first.');
      return Promise.resolve(false);
    }
    return request('POST', '/formtemplates', {
      name: name,
      authorId: state.user ? state.user.id : '',
      workTypeId: state.task.workTypeId,
      formId: state.task.formInstanceId,
      formInstanceId: state.task.formInstanceId,
      id: '',
      attributes: formValues()
    }).then(function () {
      show('Template "' + name + '" saved.');
      return true;
    }, function (error) {
      if (error.status === 409) {
        show('A template named "' + name + '" exists already.');
        return false;
      }
      throw error;
    });
  }

  function runAction(id) {
    if (!state.task || state.busy) {
      return;
    }
    var done;
    if (id === 'send') {
      done = save(SEND);
    } else if (id === 'save-draft') {
      done = save(DRAFT);
    } else if (id === 'save-template') {
      done = saveTemplate();
    } else {
      return;
    }
    done.catch(fail);
  }

  // ---------------------------------------------------------------- what the screen calls

  window.publicFunctions = {
    // Back (or up): a changed task is kept as a draft, which closes the screen; else it just closes.
    triggerNativeBackButton: function () {
      if (state.task && state.dirty && editable(state.task)) {
        save(DRAFT).catch(function (error) {
          fail(error);
          android.close();
        });
      } else {
        android.close();
      }
    },
    // The screen is closing without a saved draft: keep what was filled in.
    saveDraftTrigger: function () {
      if (state.task && state.dirty && editable(state.task)) {
        save(DRAFT).catch(fail);
      }
    },
    // An item of the screen's menu (the page's action items) was tapped.
    triggerAction: runAction,
    // A screen the page's task opened (attachments) is back: the task is read again.
    onNativeResult: function (data, resultCode) {
      if (state.task) {
        request('GET', '/tasks/' + state.task.id).then(function (task) {
          state.task.hasAttachment = task.hasAttachment;
        }).catch(fail);
      }
    },
    // A command from the app for the task's document: one of the page's actions, by id.
    documentCommand: function (data) {
      runAction(String(data));
    },
    // A button of a dialog the page asked the screen for.
    dialogAnswer: function (buttonId) {
      show('');
    }
  };

  window.addEventListener('hashchange', route);
  Promise.all([request('POST', '/account/authenticate', {}), request('GET', '/featuresConfig')])
    .then(function (answers) {
      state.user = answers[0];
      state.features = answers[1];
      route();
    }).catch(fail);
})();
